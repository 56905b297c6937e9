/*
 * Loads the member profile, saves edited profile fields and uploads an avatar image, and reports
 * each result to MemberInfoView. The load and the save are RxJava subscriptions that run on the io
 * scheduler and deliver on the Android main thread. Each is kept in its own field, so a new call
 * cancels only its own earlier request. The upload is a Retrofit Call run with enqueue. destory
 * has to run when the view goes away, because it unsubscribes both subscriptions and cancels the
 * latest upload.
 */
package com.cytalin.qianjie.modules.account.memberInfo;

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

public class MemberInfoPresenter implements MemberInfoContract.MemberInfoPresenter {

    /**
     * Every callback writes to this view, so it has to stay valid until destory has run.
     */
    private final MemberInfoContract.MemberInfoView view;
    private ApiService apiService;
    /**
     * The profile-save request. Each checkUserInfo call replaces it.
     */
    private Subscription subscription;
    /** The user-info load, kept apart so that a load started on resume cannot cancel a save. */
    private Subscription loadSubscription;
    /**
     * Holds only the most recent upload, because each updateImage call overwrites it. Only that
     * call is cancelled in destory.
     */
    private Call<ApiResult<UpdateImageModel>> uploadCall;

    public MemberInfoPresenter(@NonNull MemberInfoContract.MemberInfoView apiView) {
        this.view = apiView;
        // Looked up once here and shared by all three requests.
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {
    }


    @Override
    public void getUserInfo(String tag) {
        // Cancels a profile load that is still running, so an older response cannot overwrite a
        // newer one. A save held in subscription keeps running.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // loadStrat is matched by loadFinish in both onError and onNext, so the indicator is
        // cleared on every outcome. onCompleted has nothing to do.
        view.loadStrat();
        loadSubscription = apiService.getUserInfo(tag).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<MemberInfoModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error only clears the indicator and shows no message.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<MemberInfoModel> result) {
                        view.loadFinish();
                        // A server-side failure and a success with null data both show the server
                        // message, so refreshUserInfo never receives null.
                        if (!result.isSuccess() || result.data == null) {
                            view.toast(result.message);
                            return;
                        }
                        view.refreshUserInfo(result.data);
                    }
                });
    }

    @Override
    public void checkUserInfo(String tag, String type, String realname, String nickname, String email, String avatar, String relation) {
        // Cancels only an earlier save that is still running. A load in loadSubscription is not
        // touched.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.
                checkUserInfo(tag, type, realname, nickname, email, avatar, relation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // The server message is shown for success and failure alike. submitSuccess
                        // follows only when isSuccess is true.
                        view.toast(result.message);
                        if (result.isSuccess()) {
                            view.submitSuccess();
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Unsubscribing a finished subscription is skipped by the isUnsubscribed check.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    @Override
    public void updateImage(String tag, String path) {

        // okhttp reads the file when the request body is written, not here, so the path must still
        // exist when the upload runs.
        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpg; charset=utf-8"), file);
        MultipartBody.Part body =    //"image" 为后台接收图片流的参数名
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // A small text part sent next to the image part under the same media type.
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("image/jpg; charset=utf-8"),"上传图片");

      uploadCall = apiService.uploadImage(tag, description,body);
      // Unlike the two Rx requests, this call does not show or clear the loading indicator.
      uploadCall.enqueue(new Callback<ApiResult<UpdateImageModel>>() {
          @Override
          public void onResponse(Call<ApiResult<UpdateImageModel>> call, Response<ApiResult<UpdateImageModel>> response) {
              ApiResult<UpdateImageModel> result = response.body();
              // When the body is null, which Retrofit returns for non-2xx responses, nothing is
              // shown.
              if(result!=null){
                  if (!result.isSuccess() || result.data == null) {
                      view.toast(result.message);
                      return;
                  }
                    // Only the image field of the returned model reaches the view.
                    view.updateSuccess(result.data.image);
              }

          }

          @Override
          public void onFailure(Call<ApiResult<UpdateImageModel>> call, Throwable t) {

              // Any transport failure shows the same fixed message, whatever its cause.
              view.toast("图片上传失败");
          }
      });
    }

}
