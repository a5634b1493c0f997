// Stand-in for com.snappydb.SnappyDB (its Builder) from the SnappyDB library. The real one opens a
// native LevelDB; this one opens the pure-Java LevelDB (org.iq80.leveldb) and stores Kryo-written
// values, so the app's store works on a desktop JVM and under Robolectric.
package com.snappydb;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.iq80.leveldb.DBIterator;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;
import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnappyDB {

    // One open LevelDB per path for the whole process; build() only hands out the shared handle.
    private static final Map<String, org.iq80.leveldb.DB> OPEN = new HashMap<>();

    // Kryo is not thread-safe, so each thread has its own.
    private static final ThreadLocal<Kryo> KRYO = ThreadLocal.withInitial(() -> {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        kryo.setReferences(true);
        // Stored beans often lack a no-arg constructor.
        kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        return kryo;
    });

    public static class Builder {
        private String directory;
        private String name;

        public Builder(Context context) {
        }

        public Builder directory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Opens (or reuses) the store at directory + "/" + name. */
        public DB build() throws SnappydbException {
            new File(directory).mkdirs();
            return new Store(open(new File(directory + "/" + name).getAbsolutePath()));
        }
    }

    private static synchronized org.iq80.leveldb.DB open(String path) throws SnappydbException {
        org.iq80.leveldb.DB db = OPEN.get(path);
        if (db == null) {
            try {
                db = Iq80DBFactory.factory.open(new File(path), new Options().createIfMissing(true));
            } catch (IOException e) {
                throw new SnappydbException("Failed to open database " + path + ": " + e.getMessage());
            }
            OPEN.put(path, db);
        }
        return db;
    }

    /** A handle on a shared LevelDB; every value is a Kryo class-and-object record. */
    private static class Store implements DB {
        private final org.iq80.leveldb.DB db;

        Store(org.iq80.leveldb.DB db) {
            this.db = db;
        }

        @Override
        public void put(String key, String value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public void put(String key, Serializable value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public void put(String key, Object value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public void put(String key, Object[] value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public void putInt(String key, int val) throws SnappydbException {
            write(key, val);
        }

        @Override
        public String get(String key) throws SnappydbException {
            return read(key, String.class);
        }

        @Override
        public <T> T getObject(String key, Class<T> className) throws SnappydbException {
            return read(key, className);
        }

        @Override
        public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
            Object[] stored = read(key, Object[].class);
            // Hand back a real className[] whatever array type was stored.
            @SuppressWarnings("unchecked")
            T[] result = (T[]) Array.newInstance(className, stored.length);
            try {
                System.arraycopy(stored, 0, result, 0, stored.length);
            } catch (ArrayStoreException e) {
                throw new SnappydbException("Value of " + key + " is not an array of " + className.getName());
            }
            return result;
        }

        @Override
        public int getInt(String key) throws SnappydbException {
            return read(key, Integer.class);
        }

        @Override
        public boolean getBoolean(String key) throws SnappydbException {
            return read(key, Boolean.class);
        }

        @Override
        public boolean exists(String key) throws SnappydbException {
            return db.get(bytes(key)) != null;
        }

        @Override
        public String[] findKeys(String prefix) throws SnappydbException {
            List<String> keys = new ArrayList<>();
            // LevelDB keeps keys in byte order, so the prefix range is contiguous from seek().
            try (DBIterator it = db.iterator()) {
                for (it.seek(bytes(prefix)); it.hasNext(); ) {
                    String key = new String(it.next().getKey(), StandardCharsets.UTF_8);
                    if (!key.startsWith(prefix)) {
                        break;
                    }
                    keys.add(key);
                }
            } catch (IOException e) {
                throw new SnappydbException(e.getMessage());
            }
            return keys.toArray(new String[0]);
        }

        @Override
        public void del(String key) throws SnappydbException {
            db.delete(bytes(key));
        }

        // Writing the bytes now is the copy: later changes to value do not reach the store.
        private void write(String key, Object value) throws SnappydbException {
            if (value == null) {
                throw new SnappydbException("Value must not be empty");
            }
            Output output = new Output(256, -1);
            try {
                KRYO.get().writeClassAndObject(output, value);
            } catch (KryoException e) {
                throw new SnappydbException("Cannot store " + key + ": " + e.getMessage());
            }
            db.put(bytes(key), output.toBytes());
        }

        // Every read builds a fresh object, so callers may change what they get.
        private <T> T read(String key, Class<T> type) throws SnappydbException {
            byte[] data = db.get(bytes(key));
            if (data == null) {
                throw new SnappydbException("Key not found: " + key);
            }
            Object value;
            try {
                value = KRYO.get().readClassAndObject(new Input(data));
            } catch (KryoException e) {
                throw new SnappydbException("Cannot read " + key + ": " + e.getMessage());
            }
            if (!type.isInstance(value)) {
                throw new SnappydbException("Value of " + key + " is not a " + type.getName());
            }
            return type.cast(value);
        }

        private static byte[] bytes(String key) throws SnappydbException {
            if (key == null || key.isEmpty()) {
                throw new SnappydbException("Key must not be empty");
            }
            return key.getBytes(StandardCharsets.UTF_8);
        }
    }
}
