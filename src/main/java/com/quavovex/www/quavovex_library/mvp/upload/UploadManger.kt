package com.quavovex.www.quavovex_library.mvp.upload

import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.NetworkUploadUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

object UploadManger {

    /**
     * Asks the upload service for signed storage fields for the given purpose. The request runs on
     * the Rx scheduler and the result arrives on the main thread.
     */
    fun getUploadKey(purpose: String):Observable<OSSKeyBean>{
        val map = mapOf("purpose" to purpose)
        val json = Gson().toJson(map)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody: RequestBody = RequestBody.create(mediaType, json)
        return NetworkUploadUtils.getRequestService().getOSSKey(requestBody)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadImage(ossKeyBean:OSSKeyBean):Observable<String>{
        // The local file path comes from the key bean, so the bean must describe the file being
        // sent.
        val path = ossKeyBean.result.filePath
        val file = File(path)
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(),file)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("key", ossKeyBean.result.objectKey)
            .addFormDataPart("OSSAccessKeyId", ossKeyBean.result.ossAccessKeyId)
            .addFormDataPart("policy", ossKeyBean.result.policy)
            .addFormDataPart("saveName", ossKeyBean.result.saveName.toString())
            .addFormDataPart("signature", ossKeyBean.result.signature)
            .addFormDataPart("bucket", ossKeyBean.result.bucket)
            .addFormDataPart("success_action_status","201")
            .addFormDataPart("file", file.name,fileBody)
            .build()

        return NetworkUtils.postFile().upLoadPic(body.parts)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
