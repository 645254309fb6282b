package com.solrevik.doctor.fragment;

import android.support.v4.app.Fragment;

/**
 * 主页面底部菜单"医嘱"对应的Fragment
 */
public class AdviceFragment extends Fragment {
}
