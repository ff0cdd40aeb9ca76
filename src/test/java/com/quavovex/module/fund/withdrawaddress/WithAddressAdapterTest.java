package com.quavovex.module.fund.withdrawaddress;

import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.TransferInfoBean.ResultBeanX.ResultBean.AddrListBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The withdrawal address book: one checked row, memo line only when the address has a tag, clicks report the row. */
@RunWith(RobolectricTestRunner.class)
public class WithAddressAdapterTest {

    private static AddrListBean address(String remark, String addr, String tag) {
        AddrListBean bean = new AddrListBean();
        bean.setAddr_remark(remark);
        bean.setAddr(addr);
        bean.setAddress_tag(tag);
        return bean;
    }

    @Test
    public void bindsCheckedRowMemoAndMenuClicks() {
        Context context = RuntimeEnvironment.getApplication();
        List<AddrListBean> list = new ArrayList<>();
        list.add(address("cold wallet", "0xfirst", ""));
        list.add(address("exchange", "rEOSaddr", "memo-42"));
        WithAddressAdapter adapter = new WithAddressAdapter(list, context);
        adapter.setPos(1);
        List<Object[]> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((v, position) -> clicks.add(new Object[]{v.getId(), position}));

        ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(first, 0);
        ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals("cold wallet", ((TextView) first.getView(R.id.item_with_address_coin_tv)).getText().toString());
        assertEquals("0xfirst", ((TextView) first.getView(R.id.item_with_address_tv)).getText().toString());
        assertFalse(((CheckBox) first.getView(R.id.item_with_address_checked_icon)).isChecked());
        assertEquals(View.GONE, first.getView(R.id.item_with_memo_tv).getVisibility());

        assertTrue(((CheckBox) second.getView(R.id.item_with_address_checked_icon)).isChecked());
        assertEquals(View.VISIBLE, second.getView(R.id.item_with_memo_tv).getVisibility());
        assertEquals("memo-42", ((TextView) second.getView(R.id.item_with_memo_tv)).getText().toString());

        host().setContentView(second.itemView);
        idle();
        tap(second.getView(R.id.item_with_address_menu_delete_tv));
        assertEquals(1, clicks.size());
        assertEquals(R.id.item_with_address_menu_delete_tv, clicks.get(0)[0]);
        assertEquals(1, clicks.get(0)[1]);
    }
}
