package com.caltavik.basic.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity. Sets the content view from setLayoutId, then calls initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        initData();
    }

    /**
     * @function 设置布局文件id
     */
    public abstract int setLayoutId();

    /**
     * 初始化数据，布局已经设置好
     */
    public void initData() {

    }
}
