/*
 * Holds, in static fields, one Retrofit builder per REST service and three OkHttp builders; each
 * is null until a caller stores one with its setter, and every later getter returns what was
 * stored. Loader makes fresh builders for those slots: plain OkHttp builders, ones with equal
 * connect, write and read timeouts, and Retrofit builders for a base address with a call adapter
 * and a JSON converter already added. Nothing here fills the slots, so the order is to build
 * through Loader, store with a setter, then read.
 */
package o;

import com.google.gson.TypeAdapterFactory;

import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The REST clients DataModule makes: one Retrofit builder per service (kept once made), the HTTP builders of the
 * payment, media and upload services, the shared timeout, and the loader that reads the module's hidden string table.
 */
public final class ServiceRegistry {
    /**
     * One Loader serves all callers; it keeps no fields, so each call works only from its
     * arguments and the shared timeout.
     */
    public static final Loader loader = new Loader();

    /**
     * Never instantiated; everything is reached statically.
     */
    private ServiceRegistry() {
    }

    /** The timeout (seconds) of the services that wait long. */
    public static long getTimeoutSeconds() {
        // A fixed value, so timeouts(), configure and every builder made with it get 60 seconds
        // for each of connect, write and read.
        return 60L;
    }

    /**
     * Each builder slot below is a plain static field with no locking: a getter returns whatever
     * the last setter stored, null before any, and a second set replaces the first for all later
     * readers. The setter keeps the reference it is given, so a caller that changes a builder
     * after storing it changes what other readers get.
     */
    private static RetrofitClient.RetrofitBuilder clientBuilder;

    public static RetrofitClient.RetrofitBuilder getClientBuilder() {
        return clientBuilder;
    }

    public static void setClientBuilder(RetrofitClient.RetrofitBuilder builder) {
        clientBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder sessionBuilder;

    public static RetrofitClient.RetrofitBuilder getSessionBuilder() {
        return sessionBuilder;
    }

    public static void setSessionBuilder(RetrofitClient.RetrofitBuilder builder) {
        sessionBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder accountBuilder;

    public static RetrofitClient.RetrofitBuilder getAccountBuilder() {
        return accountBuilder;
    }

    public static void setAccountBuilder(RetrofitClient.RetrofitBuilder builder) {
        accountBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder billingBuilder;

    public static RetrofitClient.RetrofitBuilder getBillingBuilder() {
        return billingBuilder;
    }

    public static void setBillingBuilder(RetrofitClient.RetrofitBuilder builder) {
        billingBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder orderBuilder;

    public static RetrofitClient.RetrofitBuilder getOrderBuilder() {
        return orderBuilder;
    }

    public static void setOrderBuilder(RetrofitClient.RetrofitBuilder builder) {
        orderBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder profileBuilder;

    public static RetrofitClient.RetrofitBuilder getProfileBuilder() {
        return profileBuilder;
    }

    public static void setProfileBuilder(RetrofitClient.RetrofitBuilder builder) {
        profileBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder authBuilder;

    public static RetrofitClient.RetrofitBuilder getAuthBuilder() {
        return authBuilder;
    }

    public static void setAuthBuilder(RetrofitClient.RetrofitBuilder builder) {
        authBuilder = builder;
    }

    /**
     * The payment service's Retrofit builder; its OkHttp builder is kept apart in
     * paymentHttpBuilder, and nothing here links the two.
     */
    private static RetrofitClient.RetrofitBuilder paymentBuilder;

    public static RetrofitClient.RetrofitBuilder getPaymentBuilder() {
        return paymentBuilder;
    }

    public static void setPaymentBuilder(RetrofitClient.RetrofitBuilder builder) {
        paymentBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder notificationBuilder;

    public static RetrofitClient.RetrofitBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    public static void setNotificationBuilder(RetrofitClient.RetrofitBuilder builder) {
        notificationBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder contactBuilder;

    public static RetrofitClient.RetrofitBuilder getContactBuilder() {
        return contactBuilder;
    }

    public static void setContactBuilder(RetrofitClient.RetrofitBuilder builder) {
        contactBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder searchBuilder;

    public static RetrofitClient.RetrofitBuilder getSearchBuilder() {
        return searchBuilder;
    }

    public static void setSearchBuilder(RetrofitClient.RetrofitBuilder builder) {
        searchBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder locationBuilder;

    public static RetrofitClient.RetrofitBuilder getLocationBuilder() {
        return locationBuilder;
    }

    public static void setLocationBuilder(RetrofitClient.RetrofitBuilder builder) {
        locationBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder cartBuilder;

    public static RetrofitClient.RetrofitBuilder getCartBuilder() {
        return cartBuilder;
    }

    public static void setCartBuilder(RetrofitClient.RetrofitBuilder builder) {
        cartBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder mediaBuilder;

    public static RetrofitClient.RetrofitBuilder getMediaBuilder() {
        return mediaBuilder;
    }

    public static void setMediaBuilder(RetrofitClient.RetrofitBuilder builder) {
        mediaBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder historyBuilder;

    public static RetrofitClient.RetrofitBuilder getHistoryBuilder() {
        return historyBuilder;
    }

    public static void setHistoryBuilder(RetrofitClient.RetrofitBuilder builder) {
        historyBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder walletBuilder;

    public static RetrofitClient.RetrofitBuilder getWalletBuilder() {
        return walletBuilder;
    }

    public static void setWalletBuilder(RetrofitClient.RetrofitBuilder builder) {
        walletBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder billBuilder;

    public static RetrofitClient.RetrofitBuilder getBillBuilder() {
        return billBuilder;
    }

    public static void setBillBuilder(RetrofitClient.RetrofitBuilder builder) {
        billBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder invoiceBuilder;

    public static RetrofitClient.RetrofitBuilder getInvoiceBuilder() {
        return invoiceBuilder;
    }

    public static void setInvoiceBuilder(RetrofitClient.RetrofitBuilder builder) {
        invoiceBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder reportBuilder;

    public static RetrofitClient.RetrofitBuilder getReportBuilder() {
        return reportBuilder;
    }

    public static void setReportBuilder(RetrofitClient.RetrofitBuilder builder) {
        reportBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder ticketBuilder;

    public static RetrofitClient.RetrofitBuilder getTicketBuilder() {
        return ticketBuilder;
    }

    public static void setTicketBuilder(RetrofitClient.RetrofitBuilder builder) {
        ticketBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder feedbackBuilder;

    public static RetrofitClient.RetrofitBuilder getFeedbackBuilder() {
        return feedbackBuilder;
    }

    public static void setFeedbackBuilder(RetrofitClient.RetrofitBuilder builder) {
        feedbackBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder offerBuilder;

    public static RetrofitClient.RetrofitBuilder getOfferBuilder() {
        return offerBuilder;
    }

    public static void setOfferBuilder(RetrofitClient.RetrofitBuilder builder) {
        offerBuilder = builder;
    }

    private static RetrofitClient.RetrofitBuilder fileBuilder;

    public static RetrofitClient.RetrofitBuilder getFileBuilder() {
        return fileBuilder;
    }

    public static void setFileBuilder(RetrofitClient.RetrofitBuilder builder) {
        fileBuilder = builder;
    }

    /**
     * Stored the same way as the Retrofit builders; a builder made by Loader.withTimeout or
     * configure already carries its timeouts when stored.
     */
    private static OkHttpClient.Builder paymentHttpBuilder;

    public static OkHttpClient.Builder getPaymentHttpBuilder() {
        return paymentHttpBuilder;
    }

    public static void setPaymentHttpBuilder(OkHttpClient.Builder builder) {
        paymentHttpBuilder = builder;
    }

    private static OkHttpClient.Builder mediaHttpBuilder;

    public static OkHttpClient.Builder getMediaHttpBuilder() {
        return mediaHttpBuilder;
    }

    public static void setMediaHttpBuilder(OkHttpClient.Builder builder) {
        mediaHttpBuilder = builder;
    }

    private static OkHttpClient.Builder uploadHttpBuilder;

    public static OkHttpClient.Builder getUploadHttpBuilder() {
        return uploadHttpBuilder;
    }

    public static void setUploadHttpBuilder(OkHttpClient.Builder builder) {
        uploadHttpBuilder = builder;
    }

    /** The session answers' Gson adapters (none beyond Gson's own). */
    public static final class SessionTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type) {
            // Returning null tells Gson this factory handles no type, so Gson falls back to its
            // other factories, including its built-in ones, for every type.
            return null;
        }
    }

    /** Makes the HTTP and Retrofit builders; the module's strings come from its hidden table, which is not in the tree. */
    public static final class Loader {
        /** A string of the hidden table: refused (the table is not in the tree, and no decoder is written). */
        public String readString(char key, int length, int offset) {
            throw new UnsupportedOperationException("hidden strings are not decoded");
        }

        /**
         * Returns a fresh builder with OkHttp's own default timeouts; each call yields a separate
         * builder, so changes to one do not reach another.
         */
        public OkHttpClient.Builder newHttpBuilder() {
            return new OkHttpClient.Builder();
        }

        /** An HTTP builder with the shared timeouts. */
        public OkHttpClient.Builder timeouts() {
            // Equivalent to withTimeout(60): a new builder on each call, never one already held by
            // a caller.
            return withTimeout(getTimeoutSeconds());
        }

        /**
         * Same as newHttpBuilder: a separate, untouched builder per call.
         */
        public OkHttpClient.Builder createBuilder() {
            return new OkHttpClient.Builder();
        }

        /** Sets the shared timeouts on the builder. */
        public OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
            // Changes and returns the builder passed in rather than a new one, so a builder
            // already stored in a slot picks up the 60-second timeouts too; a null builder throws
            // NullPointerException here.
            return builder.connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                    .writeTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                    .readTimeout(getTimeoutSeconds(), TimeUnit.SECONDS);
        }

        /**
         * Puts the same value on all three timeouts; for example withTimeout(30) gives a builder
         * whose connect, write and read limits are each 30 seconds, and 0 means no timeout in
         * OkHttp.
         */
        public OkHttpClient.Builder withTimeout(long seconds) {
            return new OkHttpClient.Builder().connectTimeout(seconds, TimeUnit.SECONDS)
                    .writeTimeout(seconds, TimeUnit.SECONDS).readTimeout(seconds, TimeUnit.SECONDS);
        }

        /** A Retrofit builder for the base address, with Gson and RxJava 2. */
        public RetrofitClient.RetrofitBuilder retrofitBuilder(String baseUrl) {
            // A new builder and a new Gson for each call, so builders from two calls share no
            // factory instances.
            RetrofitClient.RetrofitBuilder builder = new RetrofitClient.RetrofitBuilder().baseUrl(baseUrl);
            // The factories are appended straight to the builder's public lists, after any the
            // builder already held.
            builder.callAdapterFactories.add(new DefaultCallAdapterFactory());
            builder.converterFactories.add(new JsonConverterFactory(new com.google.gson.Gson()));
            return builder;
        }

        /**
         * A second name for retrofitBuilder; both return the same kind of fresh builder.
         */
        public RetrofitClient.RetrofitBuilder retrofitBuilderFor(String baseUrl) {
            return retrofitBuilder(baseUrl);
        }

        /** The service's name, as its base address is looked up. */
        public String newServiceName(Class<?> service) {
            // getSimpleName drops the package and any enclosing class: for a nested interface
            // o.Api.Service it gives "Service", and for an anonymous class an empty string.
            return service.getSimpleName();
        }

        /** A registered implementation of the type (java.util.ServiceLoader), or null. */
        public <T> T lookup(Class<T> type) {
            // A new ServiceLoader per call, using the current thread's context class loader, so
            // each call may build a new provider instance; only the first provider listed is used,
            // and a broken provider entry surfaces as ServiceConfigurationError from hasNext or
            // next.
            Iterator<T> found = ServiceLoader.load(type).iterator();
            return found.hasNext() ? found.next() : null;
        }

        public <T> T lookupEntry(Class<T> type) {
            // Same as lookup.
            return lookup(type);
        }
    }
}
