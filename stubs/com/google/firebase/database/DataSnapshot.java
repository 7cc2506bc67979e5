// Stand-in for Firebase's DataSnapshot: a node of the JSON answer.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChildren() {
        return value.isJsonObject() && value.getAsJsonObject().size() > 0;
    }

    /**
     * A leaf value throws here, where Firebase gives no children.
     */
    public Iterable<DataSnapshot> getChildren() {
        ArrayList<DataSnapshot> children = new ArrayList<>();
        value.getAsJsonObject().entrySet().forEach(child -> children.add(new DataSnapshot(child.getKey(), child.getValue())));
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return new Gson().fromJson(value, type);
    }
}
