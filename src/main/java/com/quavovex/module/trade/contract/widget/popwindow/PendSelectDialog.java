package com.quavovex.module.trade.contract.widget.popwindow;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.widget.BottomDialogBase;

/**
 * Bottom dialog listing strategies from a caller-supplied adapter.
 */
public class PendSelectDialog extends BottomDialogBase {
    private RecyclerView mRecyclerView;

    public PendSelectDialog(Context context, RecyclerView.Adapter adapter) {
        super(context);
        // mRecyclerView is assigned in onCreate during super construction
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Runs inside super construction, before the constructor body sets the adapter.
     */
    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_pend_select);
        mRecyclerView = findViewById(R.id.recycler_chose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public void show() {
        findViewById(R.id.rl_root_choose).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.choose_strategy);
        super.show();
    }
}
