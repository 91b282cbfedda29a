package com.valnovo.fujinfamily.pubModel.activity;

/**
 * The web-page screen the salary menu uses for the gesture-guarded income-tax declaration and
 * daily-wage pages (IncomeTax/*.jsp, main/salary_day/*.jsp); it takes the same extras as
 * WebPageActivity ("url", "param", "pageType").
 */
public class WebPageTaxActivity extends WebPageActivity {
}
