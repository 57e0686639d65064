/*
 * Start screen with two buttons: one opens the exercise list (MainTable2Activity) and the other
 * opens MessageActivity. It also holds the public static typeId, which other screens and tests
 * read and change process-wide.
 */
package com.eldero.safety.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.safety.R;
import com.eldero.safety.application.BaseActivity;

/**
 * 启动页: 打开章节练习和消息
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** 考试类型,请求练习列表时作为 cid 发送 */
    public static String typeId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_exercise).setOnClickListener(this);
        findViewById(R.id.main_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.main_exercise:
                startActivity(new Intent(this, MainTable2Activity.class));
                break;
            case R.id.main_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }
}
