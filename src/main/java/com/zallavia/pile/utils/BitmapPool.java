/*
 * Keeps up to maxSize bitmaps for reuse. get removes and returns the first bitmap whose width,
 * height and config all match, or returns null. put stores a bitmap, or recycles it once the pool
 * is full. All three methods synchronize on the pool instance, so the list can be shared across
 * threads.
 */
package com.zallavia.pile.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class BitmapPool {
    private final List<Bitmap> pool = new ArrayList<>();
    private final int maxSize;

    public BitmapPool(int maxSize) {
        this.maxSize = maxSize;
        Log.d("BitmapPool", "BitmapPool 初始化成功，最大容量: " + this.maxSize);
    }

    public synchronized Bitmap get(int width, int height, Bitmap.Config config) {
        Log.d("BitmapPool", "尝试从 BitmapPool 获取大小为 " + width + "x" + height + " 的 Bitmap");
        for (Bitmap bitmap : pool) {
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                // Returning right after the removal ends the for-each loop, so the list is never
                // iterated again after it changes.
                pool.remove(bitmap);
                Log.d("BitmapPool", "从 BitmapPool 中获取到合适的 Bitmap");
                return bitmap;
            }
        }
        Log.d("BitmapPool", "BitmapPool 中未找到合适的 Bitmap");
        return null;
    }

    public synchronized void put(Bitmap bitmap) {
        if (pool.size() < maxSize) {
            pool.add(bitmap);
            Log.d("BitmapPool", "将 Bitmap 放入 BitmapPool，当前池大小: " + pool.size());
        } else {
            bitmap.recycle();
            Log.d("BitmapPool", "BitmapPool 已满，回收 Bitmap");
        }
    }

    public synchronized void clear() {
        if (pool != null && pool.size() > 0) {
            pool.clear();
        }
    }
}
