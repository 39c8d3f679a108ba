// Stand-in for com.youyi.yyscreencutlibrary (YY screen-cut SDK): event asking the host app to show its main screen
// (written for this project from its call sites).
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}
