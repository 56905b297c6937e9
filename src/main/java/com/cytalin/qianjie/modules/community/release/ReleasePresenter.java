/*
 * Publishes a message and uploads an image for the release screen, reporting progress and results
 * to the view. releaseMessage sends its request as an Rx subscription kept in one field, so a
 * newer call cancels an older one and destory cancels whatever is still running. updateImage uses
 * a separate Retrofit Call. That call is not stored anywhere, so destory has no effect on it. The
 * view hears of success through releaseSuccess and updateSuccess, and of problems through toasts.
 */
package com.cytalin.qianjie.modules.community.release;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.UpdateImageModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleasePresenter implements ReleaseContract.ReleasePresenter {
    @NonNull
    private final ReleaseContract.ReleaseView view;

    private ApiService apiService;
    /**
     * Holds the in-flight release request. It is replaced on each releaseMessage call and ended by
     * destory.
     */
    private Subscription subscription;


    public ReleasePresenter(@NonNull ReleaseContract.ReleaseView view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void releaseMessage(String token, int catId, String title, String description, String cover) {
        // Cancels any release still running, so only the latest request shows loading and toasts
        // its result.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        // The request runs on the io scheduler and is observed on the main thread, so every view
        // call below happens on the UI thread.
        subscription = apiService.releaseMessage(token, catId, title, description, cover)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                        view.loadFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx delivers only one terminal event, either onError or onCompleted, so
                        // loadFinish runs once per request.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> apiResult) {
                        // The server message is toasted whether or not the release succeeded;
                        // releaseSuccess follows only when isSuccess is true.
                        view.toast(apiResult.message);
                        if (apiResult.isSuccess()) {
                            view.releaseSuccess();
                        }
                    }
                });
    }

    @Override
    public void destory() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    public void updateImage(String token, String imagePath) {
        File imageFile = new File(imagePath);
        RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/jpg; charset=utf-8"), imageFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", imageFile.getName(), imageRequestBody);
        RequestBody imageForm = RequestBody.create(MediaType.parse("image/jpg; charset=utf-8"), "上传图片");
        apiService.uploadImage(token, imageForm, part).enqueue(new Callback<ApiResult<UpdateImageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<UpdateImageModel>> call, Response<ApiResult<UpdateImageModel>> response) {
                // Retrofit gives a null body for non-2xx responses, and then no view call is made
                // at all.
                ApiResult<UpdateImageModel> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.isSuccess() && apiResult.data != null) {
                        view.updateSuccess(apiResult.data.image);
                    } else {
                        view.toast(apiResult.message);
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<UpdateImageModel>> call, Throwable t) {
                // Reached on network or conversion failures, with a fixed message instead of a
                // server one.
                view.toast("图片上传失败");
            }
        });
    }
}
