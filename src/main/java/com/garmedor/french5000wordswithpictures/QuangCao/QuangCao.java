/*
 * Tracks whether the remove-ads in-app product is owned, using the anjlab BillingProcessor. The
 * constructor builds a processor and checks ownership at once. Later billing callbacks rewrite the
 * public is_Buy_InApp flag and show toasts on the stored activity.
 */
package com.garmedor.french5000wordswithpictures.QuangCao;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class QuangCao implements BillingProcessor.IBillingHandler{
    private String Code_InApp = "YOUR_LICENSE_KEY";
    private String Code_ProductId = "com.garmedor.removeads";
    private BillingProcessor bp;
    public boolean is_Buy_InApp;
    private Activity Activity;

    public QuangCao (Activity activity){
        Activity = activity;
        // The Activity field must be assigned first, because Check_InApp hands it to the
        // processor.
        is_Buy_InApp = Check_InApp();
    }

    private boolean Check_InApp(){
        boolean mua_khong_quang_cao = false;
        try {
            // If this constructor throws, bp stays null and the method returns false.
            bp = new BillingProcessor(Activity, Code_InApp, this);
            if(bp.isPurchased(Code_ProductId)){
                mua_khong_quang_cao = true;
            }
        }catch (Exception e){
            // billing unavailable: treat as not purchased
        }
        return mua_khong_quang_cao;
    }
    public String Get_Code_InApp(){
        return Code_InApp;
    }
    public String Get_Code_ProductId(){
        return Code_ProductId;
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // Callbacks can change the flag after construction, so callers should read is_Buy_InApp
        // when needed rather than copy it once.
        is_Buy_InApp = true;
        Toast.makeText(Activity, "Remove ads success!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        is_Buy_InApp = true;
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Any billing error resets the flag to false, even after an earlier check found the
        // purchase.
        is_Buy_InApp = false;
        Toast.makeText(Activity, "Up! something wong!", Toast.LENGTH_SHORT).show();
    }
}
