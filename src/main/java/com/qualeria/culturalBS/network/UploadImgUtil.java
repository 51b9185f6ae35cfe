/*
 * Puts local image files into one OSS bucket through a single lazily built OSS client, and hands
 * the caller progress counts, the public URL of each stored object, or the failed request. The
 * constructor reads endpoint and credentials once, so property changes after the first getInstance
 * call have no effect. uploadImgs starts one asynchronous put per file, and objectUrl rebuilds the
 * address from the same endpoint the client was given.
 */
package com.qualeria.culturalBS.network;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qualeria.culturalBS.util.ContentUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

/**
 * Uploads images to the OSS bucket. The endpoint is the "culturalBS.backend" setting when it is
 * set; the keys come from "culturalBS.ossKeyId" / "culturalBS.ossKeySecret".
 */
public class UploadImgUtil {

    private static final String BUCKET = "culturalbs";
    private static UploadImgUtil instance;
    private OSSClient oss;
    private String endpoint;

    private UploadImgUtil(Context context) {
        endpoint = System.getProperty("culturalBS.backend", "http://oss-cn-shanghai.aliyuncs.com");
        OSSPlainTextAKSKCredentialProvider credential = new OSSPlainTextAKSKCredentialProvider(
                System.getProperty("culturalBS.ossKeyId", "placeholder-key-id"),
                System.getProperty("culturalBS.ossKeySecret", "placeholder-key-secret"));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setHttpDnsEnable(false);
        conf.setIpWithHeader(URI.create(endpoint).getHost());  // the Host header the client sends to an IP endpoint
        // The client keeps the application context, not the context passed in.
        oss = new OSSClient(context.getApplicationContext(), endpoint, credential, conf);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized UploadImgUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UploadImgUtil(context);
        }
        return instance;
    }

    /**
     * Uploads each file as "head/<time><suffix>". Callbacks arrive on the client's worker thread.
     */
    public void uploadImgs(ArrayList<File> files, String suffix, final UploadCallBackContent callBack) {
        // An empty list starts nothing and fires no callback; each file reports on its own, with
        // no signal when all are done.
        for (File file : files) {
            // Millis 1000 with suffix ".jpg" gives the key "head/1000.jpg".
            final String key = "head/" + System.currentTimeMillis() + suffix;
            PutObjectRequest put = new PutObjectRequest(BUCKET, key, file.getPath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Passes the counts through unchanged, once per progress report of this file.
                    callBack.uploadProgressObject(currentSize, totalSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    callBack.uploadSuccessObject(objectUrl(key));
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Logs whichever exception is present, the client one first, before telling
                    // the caller.
                    ContentUtil.makeLog("上传失败", "" + (clientException != null ? clientException : serviceException));
                    callBack.uploadFailureObject(request);
                }
            });
        }
    }

    /**
     * Public URL of the object, addressed the way the OSS client addresses it: bucket sub-domain
     * on an OSS host, "/key" on any other host (an IP address or a custom domain).
     */
    private String objectUrl(String key) {
        URI uri = URI.create(endpoint);
        String host = uri.getHost();
        if (OSSUtils.isOssOriginHost(host)) {
            return uri.getScheme() + "://" + BUCKET + "." + host + "/" + key;
        }
        // getPort is -1 when the endpoint names no port, and then no port is written.
        return uri.getScheme() + "://" + host + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + "/" + key;
    }

    /**
     * Implemented by the caller; for each file the client calls either uploadSuccessObject or
     * uploadFailureObject.
     */
    public interface UploadCallBackContent {
        void uploadSuccessObject(String url);

        void uploadProgressObject(long currentSize, long totalSize);

        void uploadFailureObject(PutObjectRequest request);
    }
}
