/*
 * Shows an upgrade screen that sells a single one-time in-app product which turns off ads, using
 * Google Play Billing. On create it builds a billing client with this activity as the purchase
 * listener and connects. It then checks existing purchases: if the product is owned it stores the
 * ad-free flag and hides the buy card, otherwise it clears the flag and loads the product details
 * to show the price. Tapping the buy card starts checkout with those stored details, and results
 * come back through onPurchasesUpdated. The connection flag and cached details, both set from
 * billing callbacks, decide whether checkout can start.
 */
package com.talsavel.screenshot.capture.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.adapters.Image;
import com.talsavel.screenshot.capture.adapters.ImagePagerAdapter;
import com.talsavel.screenshot.capture.databinding.ActivityNewProVersionBinding;
import com.talsavel.screenshot.capture.utills.AppConstants;
import com.talsavel.screenshot.capture.utills.AppPref;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the click handler for its own buttons and the purchase listener registered on the
 * billing client.
 */
public class NewProVersionActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Built in onCreate and used for every connection, query, checkout and acknowledgement on this
     * screen.
     */
    private BillingClient mBillingClient;

    ActivityNewProVersionBinding binding;

    List<Image> imageList;
    List<String> nameList;

    ImagePagerAdapter adapter;

    /**
     * The single product id, used to match owned purchases in restorePurchase and to query price
     * details in OkBillingProcess.
     */
    String skuID = "fullscreenshot_adsfree";
    Activity mactivity;

    static final String TAG = "INAPP";

    /**
     * Set from billing results and written to the stored ad-free preference alongside them.
     */
    boolean mIsPremium = false;


    /**
     * True after a successful setup and false after a disconnect; buyPlan refuses to start
     * checkout while false.
     */
    boolean isServiceConnected;

    /**
     * Stays null until OkBillingProcess finds the product, and buyPlan needs it to build the
     * checkout parameters.
     */
    ProductDetails skuDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_pro_version);

        mactivity = this;

        // Any exception from building or connecting is only printed, and the screen still opens.
        try {
            // Play Billing requires pending purchases to be enabled when the client is built; this
            // enables them for one-time products.
            final PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build();

            mBillingClient = BillingClient.newBuilder(mactivity)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .setListener(this).build();



                setUpBilling();



        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if billing setup threw, so the pager and buttons still work. A tap on buy then
        // shows the retry toast, because isServiceConnected stays false.
        clicks();
    }


    /**
     * Asks the store for owned one-time purchases and reports true only if one contains skuID in
     * the PURCHASED state. A PENDING purchase of skuID, or any non-OK response, reports false.
     * Unacknowledged matches are acknowledged without waiting for the reply.
     */
    private void restorePurchase(final restoreListener listener) {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        boolean isSubScribe;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            isSubScribe = false;
                            for (Purchase p : purchases) {
                                if (p.getProducts().contains(skuID)
                                        && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    isSubScribe = true;
                                    if (!p.isAcknowledged()) {
                                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                AcknowledgePurchaseParams.newBuilder()
                                                        .setPurchaseToken(p.getPurchaseToken())
                                                        .build();
                                        // Fire-and-forget, so listener.onResult below can run
                                        // before this acknowledgement finishes.
                                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                                new AcknowledgePurchaseResponseListener() {
                                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult1) {
                                                        // The product is now acknowledged
                                                    }
                                                });
                                    }
                                }
                            }
                        } else {
                            isSubScribe = false;
                        }
                        // Called exactly once per query, on success and on failure alike.
                        listener.onResult(isSubScribe);
                    }
                });
    }


    /**
     * Callback for restorePurchase, receiving whether the product is currently owned.
     */
    interface restoreListener {
        void onResult(boolean isSubScribed);
    }

    /**
     * Billing callbacks may arrive off the main thread, so the view changes are posted to the UI
     * thread. INVISIBLE keeps the hidden views' layout space, so the screen does not reflow.
     */
    public void changeAlreadyOwnItem() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    binding.textDesc.setText("You are enjoying premium benefits.");
                    binding.linText.setVisibility(View.INVISIBLE);
                    binding.cardBuyPlan.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * Starts the store connection. Only an OK setup marks the service connected and runs the
     * ownership check; other setup results change nothing. buyPlan calls this again as a retry
     * when checkout cannot start.
     */
    public void setUpBilling() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    isServiceConnected = true;
                    Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                    restorePurchase(new restoreListener() {
                        @Override
                        public void onResult(boolean isSubScribed) {
                            if (isSubScribed) {
                                // The restart prompt appears only when ownership is newly found,
                                // meaning the stored flag was still false. If the flag was already
                                // set, the screen is only switched to the owned state.
                                if (!AppPref.getIsAdfree(mactivity)) {
                                    mIsPremium = true;
                                    AppPref.setIsAdfree(mactivity, mIsPremium);
                                    Log.e(TAG, "Purchased Ok");
                                    changeAlreadyOwnItem();
                                    restartapp("The Pro version is already purchased.");
                                } else {
                                    changeAlreadyOwnItem();
                                }
                            } else {
                                // Not owned, so the stored flag is cleared; a purchase the query
                                // no longer returns turns ad-free off. Then the price is loaded
                                // for checkout.
                                mIsPremium = false;
                                AppPref.setIsAdfree(mactivity, mIsPremium);
                                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                                OkBillingProcess();

                            }
                        }
                    });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Logs the previous value before marking the service disconnected.
                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                isServiceConnected = false;
            }
        });


    }

    /**
     * Queries store details for skuID. On a matching product it caches them in skuDetail and shows
     * the formatted one-time price. A non-OK response or a null list leaves skuDetail unchanged,
     * so buyPlan keeps asking the user to retry.
     */
    public void OkBillingProcess() {


        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(skuID)
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK && queryProductDetailsResult.getProductDetailsList() != null) {
                            for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {
                                String getProductId = productDetails.getProductId();
                                ProductDetails.OneTimePurchaseOfferDetails priceObj = productDetails.getOneTimePurchaseOfferDetails();
                                // Only the entry whose id equals skuID is used; any other product
                                // in the list is skipped.
                                if (skuID.equals(getProductId) && binding.txtPrice != null) {
                                    try {
                                        // Cached before the UI update is posted, so buyPlan can
                                        // use it as soon as this callback returns.
                                        skuDetail = productDetails;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                binding.txtPrice.setText(priceObj.getFormattedPrice());
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });


    }


    /**
     * Needs both a live connection and cached details. Missing either, it restarts setup and shows
     * a toast, and the user must tap again once setup finishes. Launch success is only logged,
     * since the purchase outcome arrives later in onPurchasesUpdated.
     */
    private void buyPlan() {

        if (isServiceConnected) {
            try {

                if (skuDetail != null) {
                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(skuDetail)
                                            .build()
                            );
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList).build();

                    BillingResult responseCode = mBillingClient.launchBillingFlow(mactivity, billingFlowParams);
                    Log.e("responseCode", responseCode.getResponseCode() + "==========>");
                    if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    }

                } else {
                    setUpBilling();
                    Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            setUpBilling();
            Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Receives checkout results. OK with a list passes each purchase to handlePurchase.
     * ITEM_ALREADY_OWNED is treated like a finished purchase. A user cancel is only logged, and
     * other codes are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode()
                == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.e(TAG, "Purchased Canceled");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The store reports the product as owned, so ad-free is stored and the restart prompt
            // shown without querying purchases again.
            mIsPremium = true;
            AppPref.setIsAdfree(mactivity, true);
            changeAlreadyOwnItem();
            Log.e(TAG, "Purchased already item");
            restartapp("Premium version is already purchased.");
        }
    }


    /**
     * Acts only on the PURCHASED state, so pending purchases are skipped here. The ad-free flag is
     * stored before acknowledging. The owned UI and restart prompt appear only in the
     * acknowledgement callback, whatever its result code. An already-acknowledged purchase sets
     * the flag but shows no prompt.
     */
    void handlePurchase(Purchase purchases) {
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            mIsPremium = true;
            AppPref.setIsAdfree(mactivity, true);


            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchases.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchases.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult acknowledgePurchaseResponseListener) {
                        changeAlreadyOwnItem();
                        restartapp("Premium purchased successfully.");
                    }
                });

            }
        }
    }

    /**
     * Shows a non-cancelable dialog, so the only way out is OK. OK relaunches the app's launcher
     * intent in a fresh task that clears existing ones, finishes this screen and ends the process,
     * so the app restarts from a new process.
     */
    public void restartapp(String messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewProVersionActivity.this);
                    builder.setMessage(messages + "\n\nRestart Application for Pro Version!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent in;
                                    final PackageManager pm = getBaseContext().getPackageManager();
                                    in = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    // NEW_TASK with CLEAR_TASK discards the existing back stack,
                                    // so the relaunched app starts from its launcher screen alone.
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    startActivity(in);
                                    finish();
                                    System.exit(0);

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Fills the image pager with images from AppConstants and three captions, starts its
     * auto-scroll, and registers this activity for the cancel and buy clicks.
     */
    private void clicks() {

        imageList = new ArrayList();
        nameList = new ArrayList();
        nameList.add("One-Time Purchase");
        nameList.add("No Ads");
        nameList.add("Buy Premium");

        imageList = AppConstants.imageList();

        adapter = new ImagePagerAdapter(NewProVersionActivity.this, imageList, nameList);
        binding.pager.setAdapter(adapter);
        // Sets the auto-scroll interval to 1500 before scrolling starts.
        binding.pager.setInterval(1500);
        binding.pager.startAutoScroll();

        binding.cancelImage.setOnClickListener(this);
        binding.cardBuyPlan.setOnClickListener(this);


    }


    /**
     * Dispatches by view id: cancel closes the screen and the buy card starts checkout through
     * buyPlan.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelImage) {
            finish();
        } else if (id == R.id.cardBuyPlan) {
            buyPlan();
        }

    }


}
