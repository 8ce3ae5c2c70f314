/*
 * Decodes a QR code from an image file on one background daemon thread and posts the ZXing Result,
 * or null, to a callback on the main thread. It tries up to three stages in order, each only if
 * the previous one found nothing and the timeout has not yet elapsed. The stages are a subsampled
 * RGB_565 load near 1080 px, then repeated downscaling of the full-size image, then the full-size
 * image rotated by 90, 180 and 270 degrees. Scaled and rotated copies are drawn into a bitmap from
 * the shared pool when it has one of the right size, and are handed back to the pool afterwards.
 * Every call reads the tuning values from shared static fields, which the setters change.
 */
package com.zallavia.pile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 二维码图片解码工具类
 */
public class QRCodeDecoder {
    private static final String TAG = "QRCodeDecoder";
    
    // 使用单线程执行器保证串行执行
    private static final ExecutorService decoderExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "QRCodeDecoderThread");
        // Daemon thread, so a queued or running decode does not keep the process's JVM from
        // exiting.
        thread.setDaemon(true);
        return thread;
    });
    
    // 主线程Handler，用于回调
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // 压缩比例系数
    private static float compressScaleFactor = 0.8f;
    
    // 最小尺寸阈值
    private static int minSizeThreshold = 100;
    
    // 解码超时时间（毫秒）
    private static long decodeTimeoutMillis = 5000;
    
    // 是否启用自动旋转
    private static boolean enableAutoRotate = true;
    
    // 是否启用灰度化增强
    private static boolean enableGrayscaleEnhancement = true;

    // Bitmap复用池
    private static final BitmapPool bitmapPool = new BitmapPool(5);
    
    /**
     * 解码回调接口
     */
    public interface DecodeCallback {
        /**
         * Always invoked on the main thread; result is null when no QR code was found, loading
         * failed, an error was caught, or the timeout cut the stages short.
         */
        void onDecodeResult(Result result);
    }
    
    /**
     * 在后台线程异步解码二维码图片
     *
     * @param imagePath 图片文件路径
     * @param callback  解码结果回调
     */
    public static void decodeQRCodeAsync(String imagePath, DecodeCallback callback) {
        Log.d(TAG, "开始异步解码二维码图片，文件路径: " + imagePath);
        
        // The executor has a single thread, so each call is queued behind earlier ones and decodes
        // never overlap; the returned Future is ignored, so all failures must be caught inside the
        // task.
        decoderExecutor.submit(() -> {
            Result result = null;
            long startTime = System.currentTimeMillis();
            
            // The timeout is checked only between stages, so a stage that has already started
            // always runs to completion even if it overruns decodeTimeoutMillis.
            try {
                // 1. 首先尝试尺寸优化解码（快速路径）
                result = decodeWithSizeOptimization(imagePath);
                
                // 2. 如果失败，尝试循环缩放解码
                if (result == null && System.currentTimeMillis() - startTime < decodeTimeoutMillis) {
                    // Full-resolution load with no inSampleSize, which can be large; this is why
                    // OutOfMemoryError is caught below.
                    Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                    if (originalBitmap != null) {
                        try {
                            result = decodeWithScaling(originalBitmap);
                        } finally {
                            // decodeWithScaling never recycles the bitmap it is given, only its
                            // scaled copies, so the caller owns and frees the original here.
                            originalBitmap.recycle();
                        }
                    }
                }
                
                // 3. 如果还失败，尝试旋转解码（如果启用）
                if (result == null && System.currentTimeMillis() - startTime < decodeTimeoutMillis && enableAutoRotate) {
                    // Loaded again because the stage-2 copy has already been recycled.
                    Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                    if (originalBitmap != null) {
                        try {
                            result = decodeWithRotation(originalBitmap);
                        } finally {
                            originalBitmap.recycle();
                        }
                    }
                }
                
                // 检查是否超时
                if (result == null && System.currentTimeMillis() - startTime >= decodeTimeoutMillis) {
                    // Logged only when every stage that ran failed and the elapsed time reached
                    // the timeout.
                    Log.w(TAG, "解码超时，耗时: " + (System.currentTimeMillis() - startTime) + "ms");
                }
            } catch (Exception | OutOfMemoryError e) {
                // OutOfMemoryError is caught together with exceptions so that the callback still
                // fires, with a null result, after a failed load.
                Log.e(TAG, "解码过程中发生异常", e);
            }
            
            // 回调结果到主线程
            postResultToMainThread(result, callback);
        });
    }
    
    /**
     * 尺寸优化解码
     */
    private static Result decodeWithSizeOptimization(String imagePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled,
            // for calculateInSampleSize.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            
            // 目标尺寸
            int targetWidth = 1080;
            // Example: a 4000x3000 image gets inSampleSize 2 and is loaded as about 2000x1500.
            int targetHeight = 1080;
            
            // 计算合适的采样大小
            int inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
            Log.d(TAG, "计算得到的 inSampleSize: " + inSampleSize);
            
            // 加载优化后的小尺寸图片
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            // RGB_565 uses 2 bytes per pixel instead of 4; alpha is lost, but only luminance is
            // used for decoding.
            options.inPreferredConfig = Bitmap.Config.RGB_565; // 使用更省内存的配置
            Bitmap optimizedBitmap = BitmapFactory.decodeFile(imagePath, options);
            if (optimizedBitmap == null) {
                Log.e(TAG, "无法解码图片: " + imagePath);
                return null;
            }
            
            try {
                // 尝试解码
                Result result = decodeBitmap(optimizedBitmap);
                if (result != null) {
                    Log.d(TAG, "尺寸优化解码成功，二维码内容: " + result.getText());
                }
                return result;
            } finally {
                // Both luminance sources copy the pixels into their own arrays, and decoding is
                // finished before this line, so recycling here is fine.
                optimizedBitmap.recycle();
            }
        } catch (Exception e) {
            Log.e(TAG, "尺寸优化解码失败", e);
            return null;
        }
    }
    
    /**
     * 循环压缩解码
     */
    private static Result decodeWithScaling(Bitmap originalBitmap) {
        // Starts with the caller's bitmap; every later value is a scaled copy made by
        // compressBitmap.
        Bitmap currentBitmap = originalBitmap;
        Result result = null;
        
        Log.d(TAG, "开始循环缩放解码，原始图片尺寸: " + originalBitmap.getWidth() + "x" + originalBitmap.getHeight());
        
        // Example with factor 0.8 and threshold 100 on 1000x800: sizes 1000x800, 800x640, 640x512,
        // 512x409, 409x327, 327x261, 261x208, 208x166, 166x133 and 132x106 are tried (10
        // attempts); 105x84 is then made but never decoded, because 84 < 100.
        while (currentBitmap.getWidth() >= minSizeThreshold && currentBitmap.getHeight() >= minSizeThreshold) {
            // 检查中断
            if (Thread.interrupted()) {
                Log.w(TAG, "解码被中断");
                break;
            }
            
            try {
                // 尝试解码当前尺寸的图片
                result = decodeBitmap(currentBitmap);
                if (result != null) {
                    Log.d(TAG, "循环缩放解码成功，二维码内容: " + result.getText());
                    break;
                }
            } catch (Exception e) {
                Log.e(TAG, "解码过程中发生异常", e);
            }
            
            // 压缩图片
            Log.d(TAG, "当前图片解码失败，进行压缩，当前尺寸: " + currentBitmap.getWidth() + "x" + currentBitmap.getHeight());
            // The next size is made from the current bitmap before the current one goes back to
            // the pool, so the source can't be handed out as its own destination.
            Bitmap newBitmap = compressBitmap(currentBitmap);
            // The original is never put in the pool; only copies made inside this loop are.
            if (currentBitmap != originalBitmap) {
                bitmapPool.put(currentBitmap);
            }
            currentBitmap = newBitmap;
        }
        
        // 将最后一个压缩的bitmap放回复用池
        if (currentBitmap != originalBitmap) {
            // The last copy is made after the final failed attempt (or is the successful one), so
            // it still has to go back to the pool here.
            bitmapPool.put(currentBitmap);
        }
        return result;
    }
    
    /**
     * 尝试不同角度旋转解码
     */
    private static Result decodeWithRotation(Bitmap originalBitmap) {
        Log.d(TAG, "开始旋转解码，原始图片尺寸: " + originalBitmap.getWidth() + "x" + originalBitmap.getHeight());
        
        // 0 degrees is left out because the earlier stages already tried the upright image.
        int[] angles = {90, 180, 270};
        for (int angle : angles) {
            // 检查中断
            if (Thread.interrupted()) {
                Log.w(TAG, "解码被中断");
                break;
            }
            
            Log.d(TAG, "尝试旋转 " + angle + " 度");
            Bitmap rotatedBitmap = rotateBitmap(originalBitmap, angle);
            try {
                Result result = decodeBitmap(rotatedBitmap);
                if (result != null) {
                    Log.d(TAG, "旋转解码成功，二维码内容: " + result.getText());
                    return result;
                }
            } catch (Exception e) {
                Log.e(TAG, "旋转解码过程中发生异常", e);
            } finally {
                // Runs even after the return above, so every rotated copy goes back to the pool
                // whether or not it decoded.
                bitmapPool.put(rotatedBitmap); 
            }
        }
        
        return null;
    }
    
    /**
     * 尝试解码Bitmap
     */
    private static Result decodeBitmap(Bitmap bitmap) {
        // With enhancement on, the pixels are reduced to one weighted grey byte each; otherwise
        // the full ARGB array is handed to ZXing's RGBLuminanceSource.
        LuminanceSource source;
        
        // 根据配置选择灰度化方式
        if (enableGrayscaleEnhancement) {
            // 使用优化的灰度化转换
            source = new OptimizedLuminanceSource(bitmap);
        } else {
            // 使用标准的RGBLuminanceSource
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
        }
        return decodeBitmap(source);
    }

    /**
     * 尝试解码LuminanceSource 统一的解码逻辑
     */
    private static Result decodeBitmap(LuminanceSource source) {
        // A new reader and hint map are built on every call; the hints restrict decoding to
        // QR_CODE, request TRY_HARDER and set UTF-8 as the character set.
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));

        reader.setHints(hints);

        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // NotFoundException means no code in this image and is the normal miss, so it is not
            // logged; any other exception is logged and also turns into null.
            return null;
        } catch (Exception e) {
            Log.e(TAG, "解码过程中发生意外异常", e);
            return null;
        }
    }
    
    /**
     * 压缩Bitmap
     */
    private static Bitmap compressBitmap(Bitmap originalBitmap) {
        Log.d(TAG, "压缩图片，原始尺寸: " + originalBitmap.getWidth() + "x" + originalBitmap.getHeight() + ", 压缩比例: " + compressScaleFactor);
        // Scales by the current compressScaleFactor, which setCompressScaleFactor keeps within 0.1
        // to 0.9, so each step shrinks the image.
        return scaleBitmap(originalBitmap, compressScaleFactor);
    }
    
    /**
     * 缩放Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap originalBitmap, float scaleFactor) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        // The cast truncates, e.g. 333 * 0.8 = 266.4 becomes 266.
        int newWidth = (int) (originalWidth * scaleFactor);
        int newHeight = (int) (originalHeight * scaleFactor);
        // The pool is asked for an exact-size RGB_565 bitmap; on a miss, createBitmap makes a new
        // filtered copy scaled by the matrix.
        Bitmap reusableBitmap = bitmapPool.get(newWidth, newHeight, Bitmap.Config.RGB_565);
        if (reusableBitmap == null) {
            Log.d(TAG, "BitmapPool 中无合适 Bitmap，创建新的");
            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);
            return Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, true);
        } else {
            Log.d(TAG, "从 BitmapPool 复用 Bitmap，尺寸: " + newWidth + "x" + newHeight);
            Canvas canvas = new Canvas(reusableBitmap);
            Matrix matrix = new Matrix();
            matrix.setScale(scaleFactor, scaleFactor);
            // On a pool hit, the source is drawn through a scale matrix onto the reused bitmap's
            // canvas.
            canvas.drawBitmap(originalBitmap, matrix, new Paint());
            return reusableBitmap;
        }
    }
    
    /**
     * 旋转Bitmap 
     */
    private static Bitmap rotateBitmap(Bitmap originalBitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        
        // 复用 Bitmap
        Bitmap reusableBitmap;
        // A 90 or 270 degree turn swaps width and height, so the pool is searched with the swapped
        // size.
        if (degrees == 90 || degrees == 270) {
            reusableBitmap = bitmapPool.get(height, width, Bitmap.Config.RGB_565);
        } else {
            reusableBitmap = bitmapPool.get(width, height, Bitmap.Config.RGB_565);
        }
        
        if (reusableBitmap == null) {
            Log.d(TAG, "BitmapPool 中无合适 Bitmap，创建新的用于旋转");
            // createBitmap applies the rotation matrix and sizes the result to the rotated bounds.
            return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
        } else {
            Log.d(TAG, "从 BitmapPool 复用 Bitmap 用于旋转");
            Canvas canvas = new Canvas(reusableBitmap);
            canvas.setMatrix(matrix);
            canvas.drawBitmap(originalBitmap, 0, 0, new Paint());
            return reusableBitmap;
        }
    }
    
    /**
     * 计算合适的采样大小
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within 1080 on both sides keep inSampleSize 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while both half-dimensions divided by the sample still reach the target.
            // Example: 5000x5000 gives half 2500, then 2500 → 2, 1250 → 4, 625 stops, so the
            // result is 4 and the load is about 1250x1250.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        // Finds the largest power of two not above inSampleSize; for the 4 above it returns 4.
        int optimalInSampleSize = 1;
        while (optimalInSampleSize * 2 <= inSampleSize) {
            optimalInSampleSize *= 2;
        }

        return optimalInSampleSize;
    }
    
    /**
     * 将结果回调到主线程
     */
    private static void postResultToMainThread(Result result, DecodeCallback callback) {
        // Posted even when result is null; a null callback is checked only on the main thread and
        // the result is then dropped.
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onDecodeResult(result);
            }
        });
    }
    
    /**
     * 设置解码超时时间
     */
    public static void setDecodeTimeout(long timeoutMillis) {
        // Not validated; a timeout of 0 or less makes stages 2 and 3 skip, while stage 1 always
        // runs.
        decodeTimeoutMillis = timeoutMillis;
    }
    
    /**
     * 设置是否启用自动旋转
     */
    public static void setEnableAutoRotate(boolean enable) {
        enableAutoRotate = enable;
    }
    
    /**
     * 设置是否启用灰度化增强
     */
    public static void setEnableGrayscaleEnhancement(boolean enable) {
        enableGrayscaleEnhancement = enable;
    }
    
    /**
     * 设置压缩比例系数
     */
    public static void setCompressScaleFactor(float factor) {
        // Clamped, e.g. 1.5 becomes 0.9 and 0.05 becomes 0.1, so scaling always makes the image
        // smaller.
        compressScaleFactor = Math.max(0.1f, Math.min(0.9f, factor));
    }
    
    /**
     * 设置最小尺寸阈值
     */
    public static void setMinSizeThreshold(int threshold) {
        // Never below 50 px.
        minSizeThreshold = Math.max(50, threshold);
    }
    
    /**
     * 关闭执行器，释放资源
     */
    public static void shutdown() {
        // Stops new tasks and waits up to 1 second for the running one, then interrupts it. The
        // executor is a static final field, so later decodeQRCodeAsync calls are rejected by it.
        decoderExecutor.shutdown();
        try {
            if (!decoderExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                decoderExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            decoderExecutor.shutdownNow();
        }
        
        // 清理 Bitmap 池
        bitmapPool.clear();
    }
    
    /**
     * 优化的灰度化转换实现
     */
    private static class OptimizedLuminanceSource extends LuminanceSource {
        /**
         * One grey byte per pixel, row-major, width*height long.
         */
        private final byte[] yBuffer;
        private final int width;
        private final int height;
        
        public OptimizedLuminanceSource(Bitmap bitmap) {
            super(bitmap.getWidth(), bitmap.getHeight());
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.yBuffer = extractYChannel(bitmap);
        }
        
        /**
         * Used by crop and rotateCounterClockwise, which pass in a buffer they have already built.
         */
        private OptimizedLuminanceSource(int width, int height, byte[] yBuffer) {
            super(width, height);
            this.width = width;
            this.height = height;
            this.yBuffer = yBuffer;
        }
        
        /**
         * 提取 Y 通道数据
         * 使用标准 RGB 到灰度的转换公式
         */
        private static byte[] extractYChannel(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            byte[] yBuffer = new byte[width * height];
            
            // 获取像素数组
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            
            // 转换为灰度值
            // 使用标准 RGB 到灰度的转换公式：Y = 0.299R + 0.587G + 0.114B
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int index = y * width + x;
                    int pixel = pixels[index];
                    
                    // Alpha, in the top byte, is ignored.
                    int r = (pixel >> 16) & 0xff;
                    int g = (pixel >> 8) & 0xff;
                    int b = pixel & 0xff;
                    
                    // 标准灰度转换公式
                    int gray = (int) (0.299f * r + 0.587f * g + 0.114f * b);
                    // Values above 127 become negative bytes; ZXing reads luminance bytes as
                    // unsigned (value & 0xff).
                    yBuffer[index] = (byte) gray;
                }
            }
            
            return yBuffer;
        }
        
        @Override
        public byte[] getRow(int y, byte[] row) {
            if (y < 0 || y >= height) {
                throw new IllegalArgumentException("Requested row is outside the image: " + y);
            }
            // Reuses the caller's row array when it is long enough; otherwise a new one is
            // allocated.
            if (row == null || row.length < width) {
                row = new byte[width];
            }
            System.arraycopy(yBuffer, y * width, row, 0, width);
            return row;
        }
        
        @Override
        public byte[] getMatrix() {
            // Returns the internal buffer itself, not a copy, so a caller that writes to it
            // changes this source.
            return yBuffer;
        }
        
        @Override
        public LuminanceSource crop(int left, int top, int width, int height) {
            if (left < 0 || top < 0 || width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Invalid crop parameters");
            }
            
            byte[] croppedBuffer = new byte[width * height];
            for (int y = 0; y < height; y++) {
                // Inside crop, width and height are the crop's parameters and hide the fields;
                // this.width is the source row stride. Example: crop(10, 20, 100, 50) on a
                // 640-wide source reads row y from offset (20+y)*640+10.
                int srcOffset = (top + y) * this.width + left;
                int dstOffset = y * width;
                System.arraycopy(yBuffer, srcOffset, croppedBuffer, dstOffset, width);
            }
            
            return new OptimizedLuminanceSource(width, height, croppedBuffer);
        }
        
        @Override
        public boolean isCropSupported() {
            return true;
        }
        
        @Override
        public LuminanceSource rotateCounterClockwise() {
            // 逆时针旋转 90 度
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int srcIndex = y * width + x;
                    // Source pixel (x, y) moves to row width-1-x, column y of an image that is
                    // height wide. Example on 3x2: (0,0) goes to index 2*2+0 = 4, the bottom-left
                    // of the new 2x3 image.
                    int dstIndex = (width - 1 - x) * height + y;
                    rotated[dstIndex] = yBuffer[srcIndex];
                }
            }
            return new OptimizedLuminanceSource(height, width, rotated);
        }
    }
}
