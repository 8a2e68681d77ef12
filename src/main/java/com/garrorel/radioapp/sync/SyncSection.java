/*
 * Contract for a sync unit that reports a commit id as a long.
 */
package com.garrorel.radioapp.sync;

public interface SyncSection {

    public long getCommitId();

}
