package com.weltalor.sender;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltalor.sender.restapi.dto.CityResult;
import com.weltalor.sender.util.YpsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void cities() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        YpsApi.api.getRegisterCity().enqueue(new Callback<CityResult>() {
            public void onResponse(Call<CityResult> c, Response<CityResult> r) {
                got.set((Looper.myLooper() == Looper.getMainLooper()) + " " + r.body().getData().get(0).getName());
            }
            public void onFailure(Call<CityResult> c, Throwable t) { got.set("fail " + t); }
        });
        for (int i = 0; i < 500 && got.get() == null; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        System.out.println("GOT " + got.get());
        assertTrue(got.get().startsWith("true"));
    }
}
