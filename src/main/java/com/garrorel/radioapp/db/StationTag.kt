package com.garrorel.radioapp.db

import com.garrorel.radioapp.MyApp

data class StationTag(var name: String,
                      var ruName: String,
                      var id: Int,
                      var tagType: TagType) {
    fun getLocalName(): String {
        // Reads MyApp.isRussian (the Russian locale flag) on each call, so the result follows its current value.
        return if(MyApp.isRussian)
            ruName
        else
            name
    }
}
