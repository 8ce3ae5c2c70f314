package com.zallavia.data.http.response;

import com.zallavia.data.http.exception.ApiException;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Work on the io threads, answers on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps the envelope: a success hands on its data (a success without data only completes),
     * any other code becomes an ApiException with the server's code and message.
     */
    public static <T> FlowableTransformer<Response<T>, T> handleResult() {
        return new FlowableTransformer<Response<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Response<T>> upstream) {
                return upstream.flatMap(new Function<Response<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(Response<T> response) {
                        if (response.isSuccess()) {
                            return response.getData() == null ? Flowable.<T>empty() : Flowable.just(response.getData());
                        }
                        return Flowable.error(new ApiException(response.getCode(), response.getMessage()));
                    }
                });
            }
        };
    }
}
