/*
 * Receives callbacks from the push SDK. For transmitted messages it parses the JSON payload with
 * Gson and plays a sound chosen by the payload type. Type 2 plays the neworder clip and type 3
 * plays the timeout clip, each on its own thread with its own MediaPlayer. Type 1 and any other
 * type play nothing. The other callbacks only log the client id or do nothing.
 */
package com.weltalor.sender.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.weltalor.sender.R;
import com.weltalor.sender.restapi.dto.GtTaskMessage;
import com.weltalor.sender.restapi.dto.Payload;

public class YpsIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {  //返回推送ID
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {  //收到消息触发
        System.out.println(new String(gtTransmitMessage.getPayload()));
        Gson gson = new Gson();
        // The payload bytes are decoded with the platform default charset, and the inner Payload
        // is unwrapped from GtTaskMessage; input that is not JSON makes Gson throw here.
        Payload payload = gson.fromJson(new String(gtTransmitMessage.getPayload()), GtTaskMessage.class).getPayload();
        if (payload.getType() != 1) {
            if (payload.getType() == 2) {
                new Thread(() -> {
                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.neworder);
                    // Releasing in the completion listener frees each player once its clip ends,
                    // so every message creates and frees its own player.
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }).start();
            } else if (payload.getType() == 3) {
                new Thread(() -> {
                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.timeout);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }).start();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
