/*
 * Callbacks for two history lists, one of RechargeHistoryBean entries and one of
 * ExpenseHistoryBean entries. Each list arrives as an ArrayList on success; otherwise it fails
 * through a Throwable with text or through a code with a message.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.ExpenseHistoryBean;
import com.vallelor.mars.common.network.model.RechargeHistoryBean;

import java.util.ArrayList;

public interface TouchBalanceView extends MvpView {

    void onRechargeSuccess(ArrayList<RechargeHistoryBean> rechargeHistoryBeans);

    void onRechargeError(Throwable e, String errorMessage);

    void onRechargeMeassage(int code, String msg);


    void onExpenseSuccess(ArrayList<ExpenseHistoryBean> expenseHistoryBeans);

    void onExpenseError(Throwable e, String errorMessage);

    void onExpenseMeassage(int code, String msg);
}
