/*
 * Downloads a PDF from a URL into the Download folder on external storage and hands the resulting
 * File, or null, to the view. loadInvoiceList strips backslashes from the URL and starts
 * MyAsyncTask. Its doInBackground runs downFile off the main thread, and its onPostExecute passes
 * the result to mView.openPDF. downFile holds the whole response body in memory before writing it.
 * It returns null for a non-200 response, for any exception, or for a file name that resolves
 * outside the download directory.
 */
package com.zallavia.personal.invoice.present;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.InvoiceInfoContract;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

public class InvoiceInfoPresenter extends RxPresenter<InvoiceInfoContract.View> implements InvoiceInfoContract.Presenter {

    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;


    @Inject
    public InvoiceInfoPresenter(DataManager dateManager) {
        this.mDataManager = dateManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Override
    public void loadInvoiceList(String pdfUrl) {
        pdfUrl = pdfUrl.replace("\\","");
        // doInBackground reads only the first argument; the two nulls are ignored.
        new MyAsyncTask().execute(pdfUrl, null, null);
    }

    private File downFile(String src) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(src);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Connecting and reading each time out after 5000 ms; a timeout surfaces as an
            // exception and leads to a null result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            conn.connect();
            //获取响应码
            int code = conn.getResponseCode();
            if (code == 200) {
                //获取响应的输入流对象
                InputStream is = conn.getInputStream();
                //创建字节输出流对象
                byte[] bs = new byte[1];
                ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(byteOutput);
                try {
                    // The one-byte buffer makes the loop read and copy a single byte per pass
                    // until read returns -1 at the end of the stream.
                    int len = is.read(bs);
                    while (len > 0) {
                        bos.write(bs);
                        //读取数据
                        len = is.read(bs);
                    }
                } finally {
                    is.close();
                }
                //释放资源
                bos.close();

                String fileName;
                String downloadFileDirectory = Environment.getExternalStorageDirectory() + "/Download/";

                String[] strings = src.split("/");
                //通常从 Content-Disposition 得到文件名
                String disposition = conn.getHeaderField("Content-Disposition");
                // The file name is whatever follows the first '=' in Content-Disposition, without quotes, e.g.
                // "attachment; filename=a.pdf" gives "a.pdf".
                String[] dispositionParts = disposition == null ? new String[0] : disposition.split("=");
                fileName = dispositionParts.length > 1 ? dispositionParts[1].trim().replace("\"", "") : null;

                if (fileName == null || fileName.length() < 1)
                    fileName = src.split("/")[strings.length - 1];//如果获取不到文件名称
                File directory = new File(downloadFileDirectory);
                File file = new File(directory, fileName);
                // A name with path steps such as ../a.pdf resolves outside Download/, so the
                // method returns null and writes nothing.
                if (!file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator))
                    return null;
                // An existing file with the same name is overwritten.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(byteOutput.toByteArray());
                } finally {
                    fos.close();
                }
                //释放连接
                conn.disconnect();
                Log.d("下载完成", "下载完成");
                return file;
            }
            return null;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private class MyAsyncTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... params) {
            return downFile(params[0]);
        }

        @Override
        protected void onPostExecute(File result) {
            // This runs on the main thread, and the view gets either the File or null, so it has
            // to handle the null case.
            mView.openPDF(result);
        }
    }

}
