package com.lornenex.pro.dvr.app.net;

import java.util.Map;

import androidx.annotation.NonNull;

import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Retrofit 接口：提供检查 TXT 文件是否存在以及上传文件的方法
 */
public interface TxtUploadApi {

    /**
     * 检查 TXT 文件是否已存在于服务器端（使用 filename 查询）
     *
     * @param clientType 客户端类型
     * @param filename   文件名
     * @return TxtCheckResult
     */
    @GET("https://api.dashcam-vendor.example/app/ota/txt/check")
    @Headers("Cache-Control: no-cache")
    @NonNull
    Observable<TxtCheckResult> checkFileExists(
            @Query("client_type") int clientType,
            @Query("filename") @NonNull String filename
    );

    /**
     * 上传 TXT 文件
     *
     * @param params 表单各部分
     * @return TxtUploadResult
     */
    @Multipart
    @POST("https://api.dashcam-vendor.example/app/ota/txt/upload")
    @NonNull
    Observable<TxtUploadResult> uploadFile(
            @PartMap @NonNull Map<String, RequestBody> params
    );

}
