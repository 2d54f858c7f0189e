/*
 * Keeps one process-wide copy of a waterfall response in a named file under
 * StorageUtils.getCachePath, written as wire protocol bytes through object streams. saveWaterfall
 * writes the file only when strategy_expire_timestamp is positive and deletes it otherwise.
 * loadWaterfall returns the cached response only when its sign matches the caller's, and it
 * touches the file's modified time on a hit. loadWaterfallWithExpiry returns the response with a
 * staleness flag based on that modified time. Every file read and write here happens inside a lock
 * on the singleton, so these methods do not overlap.
 */
package com.windmill.sdk.strategy;

import android.text.TextUtils;

import com.windmill.sdk.models.WaterfallResponse;
import com.windmill.sdk.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class WaterfallCache {

    private static WaterfallCache instance;

    /**
     * Returns null for an empty sign, a missing file, a decode failure or a sign mismatch, and
     * does not read the file when the sign is empty.
     */
    public WaterfallResponse loadWaterfall(String sign, String cacheFileName) {
        if (!TextUtils.isEmpty(sign)) {
            File file = new File(StorageUtils.getCachePath() + File.separator + cacheFileName);
            synchronized (this) {
                if (file.exists()) {
                    ObjectInputStream objectInputStream = null;
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(file);
                        objectInputStream = new ObjectInputStream(fileInputStream);
                        WaterfallResponse waterfallResponse = WaterfallResponse.ADAPTER.decode(objectInputStream);
                        if (waterfallResponse != null && sign.equals(waterfallResponse.sign)) {
                            // A hit resets the file age that loadWaterfallWithExpiry measures,
                            // which pushes back the point where the cache counts as stale.
                            file.setLastModified(System.currentTimeMillis());
                            return waterfallResponse;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (objectInputStream != null) {
                                objectInputStream.close();
                            } else if (fileInputStream != null) {
                                // The header could not be read, so only the file stream is open.
                                fileInputStream.close();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates the single instance on first call and checks again inside the class lock so two
     * racing threads do not both create it.
     */
    public static WaterfallCache getInstance() {
        if (instance == null) {
            synchronized (WaterfallCache.class) {
                if (instance == null) {
                    instance = new WaterfallCache();
                }
            }
        }
        return instance;
    }

    private WaterfallCache() {
    }


    /**
     * Returns null when the file is missing, cannot be decoded or has no waterfall. Otherwise the
     * map holds the response under "value" and, under "key", true when the file age in seconds is
     * at least strategy_expire_timestamp; a file written 100 s ago with a limit of 300 gives
     * false, and at 300 s gives true.
     */
    public Map<String, Object> loadWaterfallWithExpiry(String cacheFileName) {
        Map<String, Object> data = null;
        File file = new File(StorageUtils.getCachePath() + File.separator + cacheFileName);
        synchronized (this) {
            if (file.exists()) {
                ObjectInputStream objectInputStream = null;
                FileInputStream fileInputStream = null;
                try {
                    // The age is taken from the modified time before the read, so the read itself
                    // cannot change it.
                    long diffSeconds = (System.currentTimeMillis() - file.lastModified()) / 1000;
                    fileInputStream = new FileInputStream(file);
                    objectInputStream = new ObjectInputStream(fileInputStream);
                    WaterfallResponse myData = WaterfallResponse.ADAPTER.decode(objectInputStream);
                    if (myData != null && myData.waterfall != null) {
                        data = new HashMap<>();
                        data.put("value", myData);
                        data.put("key", diffSeconds < myData.waterfall.strategy_expire_timestamp ? false : true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        } else if (fileInputStream != null) {
                            // The header could not be read, so only the file stream is open.
                            fileInputStream.close();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return data;
    }

    /**
     * Returns without touching the file when waterfall is null; a null myData throws inside the
     * try and is caught by the outer handler.
     */
    public void saveWaterfall(WaterfallResponse myData, String cacheFileName) {
        try {
            if (myData.waterfall == null) {
                return;
            }
            File cacheFile = new File(StorageUtils.getCachePath() + File.separator + cacheFileName);
            // A positive expiry rewrites the cache, while zero or less removes any old file so a
            // later load finds nothing.
            if (myData.waterfall.strategy_expire_timestamp > 0) {
                synchronized (this) {
                    ObjectOutputStream objectOutputStream = null;
                    try {
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        // Uses ObjectOutputStream because both load methods open the file with
                        // ObjectInputStream, whose constructor expects the stream header written
                        // here.
                        objectOutputStream = new ObjectOutputStream(new FileOutputStream(cacheFile));
                        myData.encode(objectOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (objectOutputStream != null) {
                                objectOutputStream.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
