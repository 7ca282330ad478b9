// Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String[] path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(db, String.join("/", path) + "/" + name);
    }

    public DatabaseReference push() {
        return child(db.nextPushId());
    }

    public String getKey() {
        return path[path.length - 1];
    }

    public Task<Void> setValue(Object value) {
        Map<String, Object> parent = db.root;
        for (int i = 0; i < path.length - 1; i++) {
            Object next = parent.get(path[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                parent.put(path[i], next);
            }
            parent = (Map<String, Object>) next;
        }
        Object stored = toTree(value);
        if (stored == null) {
            parent.remove(getKey());
        } else {
            parent.put(getKey(), stored);
        }
        // Only listeners at this path or above are called, right away and on this thread. Firebase
        // also calls listeners on paths below the written node, and delivers later on the main
        // thread.
        for (int i = 0; i < db.watched.size(); i++) {
            if (db.watched.get(i).contains(this)) {
                db.listeners.get(i).onDataChange(db.watched.get(i).snapshot());
            }
        }
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.watched.add(this);
        db.listeners.add(listener);
        // Called before this method returns, whereas Firebase delivers the first value later.
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Drops the first registration of this listener whatever its path, whereas Firebase
        // removes it only from the reference it is called on.
        int i = db.listeners.indexOf(listener);
        if (i >= 0) {
            db.watched.remove(i);
            db.listeners.remove(i);
        }
    }

    /** True when other is this path or lies below it. */
    private boolean contains(DatabaseReference other) {
        if (other.path.length < path.length) {
            return false;
        }
        for (int i = 0; i < path.length; i++) {
            if (!path[i].equals(other.path[i])) {
                return false;
            }
        }
        return true;
    }

    private DataSnapshot snapshot() {
        Object node = db.root;
        for (String name : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(name) : null;
        }
        return new DataSnapshot(getKey(), copy(node));
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copied = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            copied.put(e.getKey(), copy(e.getValue()));
        }
        return copied;
    }

    /** An object becomes a map of its fields by name; strings, numbers and booleans stay as they are. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new TreeMap<>();
        for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    Object v = toTree(f.get(value));
                    if (v != null) {
                        fields.put(f.getName(), v);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }
}
