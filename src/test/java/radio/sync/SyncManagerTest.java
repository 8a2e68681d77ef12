package radio.sync;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    private static JSONObject section(long commitId, String items) throws Exception {
        return new JSONObject().put("commitId", commitId).put("items", items);
    }

    @Test
    public void sectionsMergeByCommitId() throws Exception {
        // First sync: nothing stored yet, the local section goes up as commit 1.
        assertEquals(section(1, "a").toString(), SyncManager.mergeSection(section(0, "a"), null, null).toString());
        // A fresh install (no last sync) gets the stored section back, even when its own data differs.
        assertEquals("b", SyncManager.mergeSection(section(0, "a"), null, section(1, "b")).getString("items"));
        // Changed here since the last sync, unchanged in the store: the local one wins as the next commit.
        JSONObject mine = SyncManager.mergeSection(section(0, "c"), section(4, "b"), section(4, "b"));
        assertEquals(section(5, "c").toString(), mine.toString());
        // Unchanged here, changed by another device: the stored one comes down.
        assertEquals("d", SyncManager.mergeSection(section(0, "b"), section(4, "b"), section(5, "d")).getString("items"));
        // Changed on both sides since commit 4: equal commitIds, the stored one wins.
        assertEquals("d", SyncManager.mergeSection(section(0, "c"), section(4, "b"), section(5, "d")).getString("items"));
        // Changed here after another device's newer commits: those win.
        assertEquals("e", SyncManager.mergeSection(section(0, "c"), section(4, "b"), section(7, "e")).getString("items"));
    }
}
