/*
 * Lets a sender apply for reward eligibility through a chosen agent. Tapping apply fetches the
 * agent list and shows their names in a picker. Picking one sends the apply request with that
 * agent's id. agentList is shared between the two steps, so the picked index maps to the same
 * agent the picker showed. The back icon closes the screen.
 */
package com.weltalor.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.weltalor.sender.restapi.dto.AgentDTO;
import com.weltalor.sender.restapi.dto.AgentId;
import com.weltalor.sender.restapi.result.AgentResult;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RuleActivity extends AppCompatActivity {
    @BindView(R.id.punish_back)
    ImageView back;
     @BindView(R.id.rule_apply)
   TextView apply;
    /**
     * Replaced on each successful agent fetch; applyForRewards indexes into it with the picker
     * position.
     */
    List<AgentDTO> agentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        ButterKnife.bind(this);
        back.setOnClickListener(v->finish());
        // Every tap refetches the agents, so the picker always reflects the server's current list.
        apply.setOnClickListener(v->initAgentData());
    }
    private void initAgentData() {
        LoadingDialog dialog = new LoadingDialog(this,"请稍候...");
        dialog.show();
        YpsApi.api.getAgents().enqueue(new Callback<AgentResult>() {
            @Override
            public void onResponse(Call<AgentResult> call, Response<AgentResult> response) {
                dialog.close();
              // Only HTTP 200 with status 1 opens the picker; other replies just close the dialog.
              if (response.code()==200 && response.body().getStatus()==1){
                  agentList = response.body().getData();
                  List<String> content = new ArrayList<>();
                  // Names are added in list order, so picker index i names agentList element i.
                  for (int i = 0 ;i<agentList.size();i++) {
                      content.add(agentList.get(i).getAgentName());
                  }
                  OptionPicker optionPicker = new OptionPicker(RuleActivity.this,content);
                  optionPicker.setTitleText("请选择所属代理商");
                  optionPicker.setOffset(4);
                  // The first agent starts selected.
                  optionPicker.setSelectedIndex(0);
                  optionPicker.setTextSize(14);
                  optionPicker.setCycleDisable(true);
                  optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                      @Override
                      public void onOptionPicked(int index, String item) {
                          // Passes the position rather than the name, so duplicate agent names
                          // still resolve to the correct agent.
                          applyForRewards(index);
                      }
                  });
                  optionPicker.show();
              }
            }
            @Override
            public void onFailure(Call<AgentResult> call, Throwable t) {
                // A network failure only closes the dialog, with no message shown.
                dialog.close();
            }
        });
    }
    /**
     * index is the picker index into agentList and must come from the list that filled the picker.
     */
    public void applyForRewards(int index) {

        LoadingDialog dialog = new LoadingDialog(this,"请稍候...");
        dialog.show();
        // The request body wraps just the chosen agent's id.
        AgentId agentId = new AgentId();
        agentId.setAgentId(agentList.get(index).getAgentId());
        // Sender id and access token are read from the "oauthToken" preferences file.
        SharedPreferences sp = getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        YpsApi.api.applyForRewards(SPUtils.senderId(sp), agentId,
                SPUtils.accessToken(sp)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
                dialog.close();
                // Status 1 means the application was accepted, -1 means the sender already
                // qualifies, any other status shows the server's msg text, and an HTTP error fails.
                if (response.code()==200 && response.body().getStatus()==1) {
                ToastUtils.toastInfo("操作成功!请等待系统审核",RuleActivity.this);
                    onResume();
                } else if (response.code()==200 && response.body().getStatus()==-1){
                    ToastUtils.toastInfo("您已获得奖励资格",RuleActivity.this);
                }
                else if (response.code()==200) {
                    ToastUtils.toastInfo(response.body().getMsg(),RuleActivity.this);
                }
                else {
                    ToastUtils.toastInfo("操作失败",RuleActivity.this);
                }
            }
            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("操作失败",RuleActivity.this);

            }
        });

    }
}
