// Stand-in for Firebase Realtime Database's snapshot: a copy of one node of the JSON tree.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The node converted to the class asked for, or null where nothing stands. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : DatabaseReference.gson.fromJson(value, valueType);
    }
}
