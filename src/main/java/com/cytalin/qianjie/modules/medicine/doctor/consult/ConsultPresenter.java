/*
 * Sends the expert question and uploads photos for the consult screen. Submission runs as an Rx
 * request on an IO thread, with results delivered on the main thread. Only one submission is
 * tracked: a new one cancels the previous one, and destory cancels it. Each upload is a separate
 * multipart Retrofit call that is not tracked, so destory leaves uploads running. Each upload
 * result goes to updateSuccess or to a toast.
 */
package com.cytalin.qianjie.modules.medicine.doctor.consult;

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

public class ConsultPresenter implements ConsultContract.Presenter {
    private final ConsultContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public ConsultPresenter(@NonNull ConsultContract.View view) {
        this.view=view;
        apiService= ApiServiceProvider.get().appNetService();
    }

    @Override
    public void checkConsult(String url,String title, String id, String question, String fileImages) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.checkConsultWithQuestion(url,title,id,question,fileImages).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                        // loadFinish runs on completion and on error, so the loading state ends
                        // either way.
                        view.loadFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> apiResult) {
                        // The server's message is shown whether or not the question was accepted;
                        // only success closes the screen, through checkSuccess.
                        view.toast(apiResult.message);
                        if (apiResult.isSuccess()){
                            view.checkSuccess();
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void updateImage(String url,String path) {
        final File imageFile = new File(path);

        // The picked file is sent as it is, typed as image/jpg.
        RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/jpg; charset=utf-8"), imageFile);

        // Sent as the form field "image", under the file's own name.
        MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData("image", imageFile.getName(), requestImageFile);

        RequestBody nameRequestBody = RequestBody.create(MediaType.parse("image/jpg; charset=utf-8"), "上传图片");

        Call<ApiResult<UpdateImageModel>> call=apiService.uploadImage(url,nameRequestBody, imageFilePart);
        call.enqueue(new Callback<ApiResult<UpdateImageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<UpdateImageModel>> call, Response<ApiResult<UpdateImageModel>> response) {
                // Retrofit gives a null body for a non-success HTTP status, and in that case the
                // view is told nothing.
                ApiResult<UpdateImageModel> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.isSuccess() && apiResult.data!=null) {
                        view.updateSuccess(apiResult.data.image);
                    }else{
                        view.toast(apiResult.message);
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<UpdateImageModel>> call, Throwable t) {
                // A network failure, or a response that cannot be read, shows a fixed toast; the
                // photo list is left as it was.
                view.toast("图片上传失败");
            }
        });
    }
}
