/*
 * Uploads a bitmap for a customer in two background steps: first it obtains the upload validation
 * info (user id and upload key) for that customer, then it compresses the bitmap and sends it with
 * that info. The info is looked up in a file cache keyed by customer number, and the validation
 * request runs only on a miss. A fetched result is written to the cache before the upload starts.
 * Both steps run as AsyncTasks through runTask, and the listener hears the outcome from
 * onPostExecute: onSuccess with the upload result, or onFailure with the image upload error string
 * when either step yields null.
 */
package com.bellelor.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.JsonParseException;
import com.bellelor.lib.R;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.UploadResult;
import com.bellelor.lib.entity.product.UploadImageValidationInfo;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservice.UploadService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UploadImageUtil
{
    /**
     * Callback for uploadImage; one of its two methods is called per upload, from onPostExecute of
     * the last task that runs.
     */
    public interface UploadImageListener
    {
        public void onSuccess(UploadResult result);
        
        public void onFailure(final String message);
    }
    
    /**
     * Cache key under which a map from customer number to validation info is stored.
     */
    public static final String CACHE_IMAGE_VALIDATION_INFO = "cache_image_validation_info";
    
    /**
     * Uploads the bitmap, fetching and caching the upload validation info for the customer if needed.
     * 
     * @param bitmap
     * @param customerNumber
     * @param context
     * @param listener
     */
    public static void uploadImage(final Bitmap bitmap, final String customerNumber, final Context context,
            final UploadImageListener listener)
    {
        // Built here but only started on a cache miss; uploadBitmap cannot run until its result
        // arrives.
        AsyncTask<Void, Void, UploadImageValidationInfo> validateTask =
                new AsyncTask<Void, Void, UploadImageValidationInfo>()
                {
                    @Override
                    protected UploadImageValidationInfo doInBackground(Void... params)
                    {
                        try
                        {
                            ProductService ps = new ProductService();
                            UploadImageValidationInfo d = ps.getUploadImageValidation(customerNumber, "ec_mailservice");
                            return d;
                        }
                        catch (JsonParseException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        catch (ServiceException e)
                        {
                            e.printStackTrace();
                        }

                        // Every caught failure becomes null, which onPostExecute turns into
                        // onFailure without starting the upload.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(UploadImageValidationInfo result)
                    {
                        if (result != null)
                        {
                            // The stored map holds only this customer's entry, so it replaces
                            // whatever map was cached under the key before.
                            Map<String, UploadImageValidationInfo> cacheMap = new HashMap<String, UploadImageValidationInfo>();
                            cacheMap.put(customerNumber, result);
                            NeweggFileCache.getInstance().put(CACHE_IMAGE_VALIDATION_INFO, cacheMap);
                            uploadBitmap(bitmap, result, context, listener);
                        }
                        else
                        {
                            listener.onFailure(context.getString(R.string.image_upload_error));
                        }
                    }
                };
        
        // Info cached by an earlier call lets this upload skip the validation request and go
        // straight to uploadBitmap.
        Map<String, UploadImageValidationInfo> cacheMap =
                (Map<String, UploadImageValidationInfo>) NeweggFileCache.getInstance().get(CACHE_IMAGE_VALIDATION_INFO);
        if (cacheMap != null && cacheMap.get(customerNumber) != null)
        {
            UploadImageValidationInfo cachedInfo = cacheMap.get(customerNumber);
            uploadBitmap(bitmap, cachedInfo, context, listener);
        }
        else
        {
            runTask(validateTask);
        }
                
    }
    
    private static void uploadBitmap(final Bitmap bitmap,
            final UploadImageValidationInfo validateInfo,
            final Context context,
            final UploadImageListener listener)
    {
        AsyncTask<Void, Void, UploadResult> uploadTask =
                new AsyncTask<Void, Void, UploadResult>()
                {
                    @Override
                    protected UploadResult doInBackground(Void... params)
                    {
                        try
                        {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (bitmap != null)
                            {
                                // JPEG at quality 100, the highest setting, so the bytes sent are
                                // the full-quality image.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);;
                                byte[] data = baos.toByteArray();
                                if (data != null)
                                {
                                    // Sends the bytes with the user id and upload key from the
                                    // validation info, and the result goes to onPostExecute as
                                    // returned.
                                    UploadResult result = new UploadService().upload(validateInfo.getUserId(), 
                                            validateInfo.getUploadKey(),
                                            data, "test", "ec_mailservice");
                                    return result;
                                }
                                baos.flush();
                                baos.close();
                            }
                        }
                        catch (JsonParseException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        catch (ServiceException e)
                        {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Reached when the bitmap is null or any exception was caught, so the
                        // listener then gets onFailure.
                        return null;
                    }

                    protected void onPostExecute(UploadResult result)
                    {
                        if (result != null)
                        {
                            listener.onSuccess(result);
                        }
                        else
                        {
                            listener.onFailure(context.getString(R.string.image_upload_error));
                        }
                    }
                };
        
        runTask(uploadTask);
    }

    
    /**
     * Simple helper method to execute an AsyncTask the proper way for the VM
     * ({@link Build.VERSION_CODES#HONEYCOMB}).
     *
     * @param task The task.
     * @param params The parameters to pass to the task.
     * @param <T> The type for the task.
     * @param <P> The type of parameters expected by the task.
     */
    @SuppressLint("NewApi")
    protected static <P, T extends AsyncTask<P, ?, ?>> void runTask(final T task, final P... params) {
        // API level 11 is Honeycomb; from there the serial executor is chosen explicitly, so tasks
        // started here run one at a time in the order they were submitted.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
    
}
