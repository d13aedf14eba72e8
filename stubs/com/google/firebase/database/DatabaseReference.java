// Stand-in for Firebase Realtime Database's reference: a path into the process's JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    static final Gson gson = new Gson();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Replaces what stands at the path with the value's fields; null removes it. */
    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            String last = null;
            for (String name : path.split("/")) {
                if (name.isEmpty()) continue;
                if (last != null) {
                    if (!(node.get(last) instanceof JsonObject)) node.add(last, new JsonObject());
                    node = node.getAsJsonObject(last);
                }
                last = name;
            }
            if (value == null) node.remove(last);
            else node.add(last, gson.toJsonTree(value));
        }
    }

    /** Hands the listener, on the main looper, a snapshot of what stands at the path now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement value;
        synchronized (database) {
            value = database.root;
            for (String name : path.split("/")) {
                if (name.isEmpty()) continue;
                value = value instanceof JsonObject ? ((JsonObject) value).get(name) : null;
            }
            value = value == null ? null : value.deepCopy();
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
