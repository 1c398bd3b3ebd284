package com.app.shanjiang.main;

/*
 * 编辑地址列表中的一行，与新增/编辑地址是同一个页面
 */
public class AddressSecBuyActivity extends UserAddrDetailActivity {
}
