/*
 * Creates client objects for many remote API interfaces and wires each one to an OkHttpClient.
 * Most factory methods follow one path. They pass the interface class to NullChecks.checkNotNull
 * and build an OkHttpClient from ServiceRegistry.loader. On first use they create a
 * RetrofitBuilder for a base URL produced by StringDecoder and cache it in ServiceRegistry. They
 * then assign the client as call factory, build a RetrofitClient, validate the interface and
 * return a java.lang.reflect.Proxy backed by RetrofitClient.ServiceInvocationHandler. Variants
 * build the RetrofitBuilder by hand, cache OkHttpClient.Builder instances too, build an uncached
 * builder per call, or return an object looked up through the loader. Two static counters, cursor
 * and guard, are rewritten by most methods, and their parity selects between branch variants.
 */
package com.sysabex.data.di;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import o.AppContextHelper;
import o.AppEnvironment;
import o.AccountService;
import o.AuthService;
import o.BillService;
import o.BillingService;
import retrofit2.CallAdapter;
import o.CartService;
import o.ClientService;
import o.ContactService;
import retrofit2.Converter;
import o.DefaultCallAdapterFactory;
import o.ErrorConverter;
import o.FactoryRegistry;
import o.FeedbackService;
import o.FileService;
import com.google.gson.Gson;
import o.GsonSettings;
import com.google.gson.TypeAdapterFactory;
import o.HistoryService;
import o.InvoiceService;
import o.JsonConverterFactory;
import o.LocationService;
import o.LongTimeoutService;
import o.MediaService;
import o.NotificationService;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import o.OfferService;
import o.OrderService;
import o.PaymentService;
import o.ProfileService;
import o.RegistryEntry;
import o.ReportService;
import o.ResponseConverter;
import o.RetrofitClient;
import o.RetrofitUtils;
import o.SearchService;
import o.ServiceRegistry;
import o.SessionService;
import o.SettingsService;
import o.StringDecoder;
import o.SubscriptionService;
import o.TicketService;
import o.UploadService;
import o.WalletService;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

/**
 * Holds no instance fields of its own; every factory reads and writes static state in
 * ServiceRegistry and the counters below, so separate DataModule instances share the same cached
 * builders.
 */
public final class DataModule {
    // XOR key used by decodeChars
    private static long xorKey = 7151116924660748898L;

    // State counters updated on most calls; their parity picks the branches below
    private static int cursor = 1;

    /**
     * Starts at 0 while cursor starts at 1; each update takes the other counter plus an odd
     * constant modulo 128, so after any write both stay in 0..127.
     */
    private static int guard;

    /**
     * Unlike most factories here, makes a fresh OkHttpClient.Builder on each call and fixes
     * connect, write and read timeouts at 60 seconds before building. The Retrofit builder itself
     * is created once and cached through ServiceRegistry.setClientBuilder.
     */
    public final ClientService createClientService() {
        try {
            // Worked case: with the initial cursor of 1, _c is 90, guard becomes 90 and _g is 0.
            int _c = cursor + 89;
            guard = _c % 128;
            int _g = _c % 2;
            NullChecks.checkNotNull(ClientService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            OkHttpClient.Builder builder = ServiceRegistry.loader.newHttpBuilder();
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            builder.writeTimeout(60L, TimeUnit.SECONDS);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            // The ternary maps null to 1 and anything else to 0, so this block runs exactly when
            // no client builder has been cached yet; later calls skip it and reuse the cached one.
            if ((ServiceRegistry.getClientBuilder() == null ? 1 : 0) != 0) {
                int _c2 = cursor + 61;
                guard = _c2 % 128;
                int _g2 = _c2 % 2;
                String baseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\u01af', 10, 525).intern());
                // The decoded base URL goes through NullChecks.checkArgument, with a message read
                // from the loader, before it is handed to retrofitBuilder.
                NullChecks.checkArgument(baseUrl, ServiceRegistry.loader.readString((char) 0, 41, 535).intern());
                ServiceRegistry.setClientBuilder(ServiceRegistry.loader.retrofitBuilder(baseUrl));
            }
            RetrofitClient.RetrofitBuilder clientBuilder = ServiceRegistry.getClientBuilder();
            // 48 stands for null and 75 for present, so fail() is reached only if the registry
            // still has no builder after the lazy set above.
            if ((clientBuilder == null ? 48 : 75) != 75) {
                NullChecks.fail();
            }
            // The client is null-checked twice, first as a client and then as a Call.Factory. It
            // is assigned to the shared cached builder right before build(), so the call factory
            // in place when build() runs is this call's 60-second client.
            clientBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = clientBuilder.build();
            // validateInterface runs on the interface before the proxy is made; calls on the
            // returned proxy are dispatched to a ServiceInvocationHandler that holds this
            // RetrofitClient.
            RetrofitUtils.validateInterface(ClientService.class);
            ClientService result = (ClientService) Proxy.newProxyInstance(ClientService.class.getClassLoader(), new Class[]{ClientService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, ClientService.class));
            int _c3 = cursor + 97;
            guard = _c3 % 128;
            int _g3 = _c3 % 2;
            return result;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Same path as createClientService but with the loader's default HTTP builder and no
     * checkArgument step. The base URL joins two loader strings: the first goes through
     * StringDecoder.decode, the second is appended as read. createWalletService uses the same
     * readString arguments for its base URL.
     */
    public final SessionService createSessionService() {
        NullChecks.checkNotNull(SessionService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        if (ServiceRegistry.getSessionBuilder() == null) {
            ServiceRegistry.setSessionBuilder(ServiceRegistry.loader.retrofitBuilder(new StringBuilder().append(StringDecoder.decode(ServiceRegistry.loader.readString('\0', 11, 12).intern())).append(ServiceRegistry.loader.readString('\0', 5, 23).intern()).toString()));
        }
        RetrofitClient.RetrofitBuilder sessionBuilder = ServiceRegistry.getSessionBuilder();
        // 76 marks a missing builder; only in that case are the counters advanced and fail()
        // called.
        if ((sessionBuilder == null ? 76 : 1) == 76) {
            int _c = cursor + 3;
            guard = _c % 128;
            int _g = _c % 2;
            NullChecks.fail();
        }
        sessionBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = sessionBuilder.build();
        RetrofitUtils.validateInterface(SessionService.class);
        SessionService result = (SessionService) Proxy.newProxyInstance(SessionService.class.getClassLoader(), new Class[]{SessionService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, SessionService.class));
        int _c2 = cursor + 39;
        guard = _c2 % 128;
        int _g2 = _c2 % 2;
        if (_g2 != 0) {
            ((DataModule) null).superHashCode();
        }
        return result;
    }

    /**
     * Picks one of two setup branches by the parity of guard + 85. They differ only in the length
     * and offset passed to readString for the checkNotNull message. Both cache a builder made by
     * retrofitBuilderFor rather than retrofitBuilder, and the base URL comes from offset 28 in
     * both.
     */
    public final AccountService createAccountService() {
        try {
            // Worked case: with guard at its initial 0, _c is 85, cursor becomes 85 and _g is 1,
            // so the else branch runs.
            int _c = guard + 85;
            cursor = _c % 128;
            int _g = _c % 2;
            OkHttpClient client;
            if (_g == 0) {
                NullChecks.checkNotNull(AccountService.class, ServiceRegistry.loader.readString('\u1107', 103, 1).intern());
                client = ServiceRegistry.loader.newHttpBuilder().build();
                // 0 means no cached builder, and comparing with 1 makes the block run only in that
                // case.
                if ((ServiceRegistry.getAccountBuilder() == null ? 0 : 1) != 1) {
                    String baseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\u1ea7', 16, 28).intern());
                    NullChecks.checkArgument(baseUrl, ServiceRegistry.loader.readString('\ube8e', 47, 44).intern());
                    ServiceRegistry.setAccountBuilder(ServiceRegistry.loader.retrofitBuilderFor(baseUrl));
                }
            } else {
                NullChecks.checkNotNull(AccountService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
                client = ServiceRegistry.loader.newHttpBuilder().build();
                if (ServiceRegistry.getAccountBuilder() == null) {
                    String baseUrl2 = StringDecoder.decode(ServiceRegistry.loader.readString('\u1ea7', 16, 28).intern());
                    NullChecks.checkArgument(baseUrl2, ServiceRegistry.loader.readString('\ube8e', 47, 44).intern());
                    ServiceRegistry.setAccountBuilder(ServiceRegistry.loader.retrofitBuilderFor(baseUrl2));
                }
            }
            RetrofitClient.RetrofitBuilder accountBuilder = ServiceRegistry.getAccountBuilder();
            // Reached only if the registry still returns null after the lazy set; the counter step
            // after fail() runs only if fail() returns normally.
            if (accountBuilder == null) {
                NullChecks.fail();
                int _c2 = cursor + 89;
                guard = _c2 % 128;
                int _g2 = _c2 % 2;
            }
            accountBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = accountBuilder.build();
            RetrofitUtils.validateInterface(AccountService.class);
            return (AccountService) Proxy.newProxyInstance(AccountService.class.getClassLoader(), new Class[]{AccountService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, AccountService.class));
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Uses a labeled block to skip base-URL setup: either parity branch breaks out when a billing
     * builder is already cached, so decode, check and setBillingBuilder run only on first use. The
     * branches differ in the readString length for the checkNotNull message, 34 on even and 12 on
     * odd. The OkHttpClient is made after the block rather than before it.
     */
    public final BillingService createBillingService() {
        // Worked case: guard 0 gives _c 109 and cursor 109, which is odd, so the else branch runs.
        int _c = guard + 109;
        cursor = _c % 128;
        initBuilder:
        {
            if (_c % 2 == 0) {
                NullChecks.checkNotNull(BillingService.class, ServiceRegistry.loader.readString('\u1107', 34, 0).intern());
                RetrofitClient.RetrofitBuilder existing = ServiceRegistry.getBillingBuilder();
                if (existing != null) {
                    break initBuilder;
                }
            } else {
                NullChecks.checkNotNull(BillingService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
                if (ServiceRegistry.getBillingBuilder() != null) {
                    break initBuilder;
                }
            }
            String baseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\u3c37', 15, 144).intern());
            NullChecks.checkArgument(baseUrl, ServiceRegistry.loader.readString('\u49ca', 46, 159).intern());
            ServiceRegistry.setBillingBuilder(ServiceRegistry.loader.retrofitBuilder(baseUrl));
            int _c2 = guard + 29;
            cursor = _c2 % 128;
            int _g = _c2 % 2;
        }
        // Building the client after the cache check does not change which builder is used, since
        // the registry is read again on the next line.
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        RetrofitClient.RetrofitBuilder billingBuilder = ServiceRegistry.getBillingBuilder();
        if (billingBuilder == null) {
            NullChecks.fail();
        }
        billingBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = billingBuilder.build();
        RetrofitUtils.validateInterface(BillingService.class);
        return (BillingService) Proxy.newProxyInstance(BillingService.class.getClassLoader(), new Class[]{BillingService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, BillingService.class));
    }

    /**
     * Builds no HTTP client: the instance comes from ServiceRegistry.loader.lookup for
     * SettingsService.class, and the method only advances the counters around that call.
     */
    public final SettingsService createSettingsService() {
        // Worked case: cursor 1 gives _c 12, so guard becomes 12 and _g is 0.
        int _c = cursor + 11;
        guard = _c % 128;
        int _g = _c % 2;
        SettingsService result = ServiceRegistry.loader.lookup(SettingsService.class);
        // Continuing the example, guard 12 plus 99 gives 111, which becomes cursor.
        int _c2 = guard + 99;
        cursor = _c2 % 128;
        int _g2 = _c2 % 2;
        return result;
    }

    /**
     * Follows the common path. On first use the parity of guard + 25 picks which pair of
     * readString arguments supplies the base URL and its check message. The odd path reads length
     * 8 at offset 205, the same arguments createUploadService decodes for its base URL. Once a
     * builder is cached, the parity no longer matters.
     */
    public final OrderService createOrderService() {
        try {
            NullChecks.checkNotNull(OrderService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
            // 5 marks a missing builder and 'L' a present one; only the missing case enters setup.
            if ((ServiceRegistry.getOrderBuilder() == null ? 5 : 'L') == 5) {
                int _c = guard + 25;
                cursor = _c % 128;
                // 'R' is chosen when _c is even, so the != test sends odd values to the first
                // branch. Example: guard 0 gives _c 25, odd, hence '5' and the first branch.
                if ((_c % 2 == 0 ? 'R' : '5') != 'R') {
                    String orderBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString((char) 0, 8, 205).intern());
                    NullChecks.checkArgument(orderBaseUrl, ServiceRegistry.loader.readString((char) 0, 39, 213).intern());
                    ServiceRegistry.setOrderBuilder(ServiceRegistry.loader.retrofitBuilder(orderBaseUrl));
                } else {
                    String orderBaseUrl2 = StringDecoder.decode(ServiceRegistry.loader.readString((char) 0, 54, 12425).intern());
                    NullChecks.checkArgument(orderBaseUrl2, ServiceRegistry.loader.readString((char) 0, 93, 7432).intern());
                    ServiceRegistry.setOrderBuilder(ServiceRegistry.loader.retrofitBuilder(orderBaseUrl2));
                }
            }
            RetrofitClient.RetrofitBuilder retrofitBuilder = ServiceRegistry.getOrderBuilder();
            // 6 marks a null builder and 22 a cached one; both parity branches below call fail().
            if ((retrofitBuilder == null ? 6 : 22) == 6) {
                int _c2 = cursor + 53;
                guard = _c2 % 128;
                if ((_c2 % 2 != 0 ? (char) 1 : 'W') != 'W') {
                    NullChecks.fail();
                    int length = ((Object[]) null).length;
                } else {
                    NullChecks.fail();
                }
            }
            retrofitBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = retrofitBuilder.build();
            RetrofitUtils.validateInterface(OrderService.class);
            return (OrderService) Proxy.newProxyInstance(OrderService.class.getClassLoader(), new Class[]{OrderService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, OrderService.class));
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Common path, with the profile base URL read at offset 469 and its check message at 478. The
     * counters change only when the builder is still missing after setup, and once after the proxy
     * is built.
     */
    public final ProfileService createProfileService() {
        NullChecks.checkNotNull(ProfileService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        // 25 means missing and 36 present, so equality with 25 marks first use.
        if ((ServiceRegistry.getProfileBuilder() == null ? 25 : 36) == 25) {
            String profileBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\0', 9, 469).intern());
            NullChecks.checkArgument(profileBaseUrl, ServiceRegistry.loader.readString('\uabcc', 40, 478).intern());
            ServiceRegistry.setProfileBuilder(ServiceRegistry.loader.retrofitBuilder(profileBaseUrl));
        }
        RetrofitClient.RetrofitBuilder profileBuilder = ServiceRegistry.getProfileBuilder();
        if (profileBuilder == null) {
            int _c = guard + 77;
            cursor = _c % 128;
            if (_c % 2 != 0) {
                NullChecks.fail();
            } else {
                NullChecks.fail();
                int i = 84 / 0;
            }
        }
        profileBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = profileBuilder.build();
        RetrofitUtils.validateInterface(ProfileService.class);
        ProfileService result = (ProfileService) Proxy.newProxyInstance(ProfileService.class.getClassLoader(), new Class[]{ProfileService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, ProfileService.class));
        // Example: cursor 1 plus 111 gives 112, which becomes guard.
        int _c2 = cursor + 111;
        guard = _c2 % 128;
        int _g = _c2 % 2;
        return result;
    }

    /**
     * Builds its RetrofitBuilder by hand instead of through the loader. It takes a base URL from
     * StringDecoder, adds one DefaultCallAdapterFactory, then appends three converter factories:
     * ResponseConverter, JsonConverterFactory over a default Gson, and ErrorConverter. The builder
     * is cached in ServiceRegistry and reused on later calls, where only the call factory is
     * replaced. createFeedbackService repeats this setup with another base URL.
     */
    public final AuthService createAuthService() {
        try {
            NullChecks.checkNotNull(AuthService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
            RetrofitClient.RetrofitBuilder authBuilder = ServiceRegistry.getAuthBuilder();
            if (authBuilder == null) {
                // No checkArgument step here: the decoded string goes straight into baseUrl(), and
                // the variable named baseUrl holds the builder that call returns.
                RetrofitClient.RetrofitBuilder baseUrl = new RetrofitClient.RetrofitBuilder().baseUrl(StringDecoder.decode(ServiceRegistry.loader.readString('\0', 7, 518).intern()));
                CallAdapter.Factory callAdapterFactory = new DefaultCallAdapterFactory();
                RetrofitUtils.requireNonNull(callAdapterFactory, "factory == null");
                baseUrl.callAdapterFactories.add(callAdapterFactory);
                // Converter factories are appended, so ResponseConverter ends up first in
                // converterFactories, ahead of the JSON and error converters added below.
                Converter.Factory responseConverter = new ResponseConverter();
                RetrofitUtils.requireNonNull(responseConverter, "factory == null");
                baseUrl.converterFactories.add(responseConverter);
                // A plain new Gson() with default settings, unlike the configured instance built
                // in createUploadService.
                Gson gson = new Gson();
                Converter.Factory gsonConverterFactory = new JsonConverterFactory(gson);
                RetrofitUtils.requireNonNull(gsonConverterFactory, "factory == null");
                baseUrl.converterFactories.add(gsonConverterFactory);
                Converter.Factory errorConverter = new ErrorConverter();
                RetrofitUtils.requireNonNull(errorConverter, "factory == null");
                baseUrl.converterFactories.add(errorConverter);
                ServiceRegistry.setAuthBuilder(baseUrl);
            }
            // Read again from the registry, so the null check covers both a builder stored just
            // now and one cached by an earlier call.
            RetrofitClient.RetrofitBuilder authBuilder2 = ServiceRegistry.getAuthBuilder();
            if (authBuilder2 == null) {
                int _c = guard + 21;
                cursor = _c % 128;
                boolean failure = _c % 2 == 0;
                NullChecks.fail();
                if (failure) {
                    int length = ((Object[]) null).length;
                }
            }
            authBuilder2.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = authBuilder2.build();
            RetrofitUtils.validateInterface(AuthService.class);
            AuthService result = (AuthService) Proxy.newProxyInstance(AuthService.class.getClassLoader(), new Class[]{AuthService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, AuthService.class));
            int _c2 = guard + 67;
            cursor = _c2 % 128;
            if (_c2 % 2 == 0) {
                int i = 1 / 0;
            }
            return result;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Caches two objects in ServiceRegistry: an OkHttpClient.Builder from loader.timeouts() and a
     * RetrofitBuilder for the payment base URL. On first use the HTTP builder gets
     * getTimeoutSeconds() for all three timeouts. Every call then sets connect, write and read to
     * 10 seconds on that same builder before building, so each returned client carries 10-second
     * timeouts.
     */
    public final PaymentService createPaymentService() {
        try {
            NullChecks.checkNotNull(PaymentService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            if (ServiceRegistry.getPaymentHttpBuilder() == null) {
                int _c = guard + 23;
                cursor = _c % 128;
                OkHttpClient.Builder paymentHttpBuilder;
                // The labeled block breaks out as soon as the freshly stored builder reads back
                // non-null; fail() below is reached only when the registry returns null.
                createHttpBuilder:
                {
                    // Worked case: guard 0 gives _c 23 and cursor 23, odd, so the first branch
                    // runs.
                    if (_c % 2 != 0) {
                        ServiceRegistry.setPaymentHttpBuilder(ServiceRegistry.loader.timeouts());
                        paymentHttpBuilder = ServiceRegistry.getPaymentHttpBuilder();
                        if (paymentHttpBuilder != null) {
                            break createHttpBuilder;
                        }
                    } else {
                        ServiceRegistry.setPaymentHttpBuilder(ServiceRegistry.loader.timeouts());
                        paymentHttpBuilder = ServiceRegistry.getPaymentHttpBuilder();
                        int length = ((Object[]) null).length;
                        if (paymentHttpBuilder != null) {
                            break createHttpBuilder;
                        }
                    }
                    NullChecks.fail();
                }
                // Runs only on the call that creates the cached HTTP builder.
                paymentHttpBuilder.connectTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
                paymentHttpBuilder.writeTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
                paymentHttpBuilder.readTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
            }
            OkHttpClient.Builder builder = ServiceRegistry.getPaymentHttpBuilder();
            if (builder == null) {
                NullChecks.fail();
            }
            // Runs on every call and changes the shared cached builder; these values replace the
            // ones set when it was first created.
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            // The payment base URL at offset 298 is set once; later calls reuse the cached builder
            // and only swap in the newly built client.
            if (ServiceRegistry.getPaymentBuilder() == null) {
                int _c2 = cursor + 5;
                guard = _c2 % 128;
                int _g = _c2 % 2;
                String paymentBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\0', 17, 298).intern());
                NullChecks.checkArgument(paymentBaseUrl, ServiceRegistry.loader.readString('\u85a5', 48, 315).intern());
                ServiceRegistry.setPaymentBuilder(ServiceRegistry.loader.retrofitBuilder(paymentBaseUrl));
            }
            RetrofitClient.RetrofitBuilder paymentBuilder = ServiceRegistry.getPaymentBuilder();
            if (paymentBuilder == null) {
                NullChecks.fail();
            }
            paymentBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient paymentRetrofit = paymentBuilder.build();
            RetrofitUtils.validateInterface(PaymentService.class);
            return (PaymentService) Proxy.newProxyInstance(PaymentService.class.getClassLoader(), new Class[]{PaymentService.class}, new RetrofitClient.ServiceInvocationHandler(paymentRetrofit, PaymentService.class));
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Common path, with the base URL at offset 410. The counter step inside the setup block runs
     * only on the call that caches the notification builder.
     */
    public final NotificationService createNotificationService() {
        NullChecks.checkNotNull(NotificationService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        // 0 means missing and 1 present, so != 1 selects the first-use case.
        if ((ServiceRegistry.getNotificationBuilder() == null ? 0 : 1) != 1) {
            String notificationBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\u7783', 14, 410).intern());
            NullChecks.checkArgument(notificationBaseUrl, ServiceRegistry.loader.readString('\u5ac7', 45, 424).intern());
            ServiceRegistry.setNotificationBuilder(ServiceRegistry.loader.retrofitBuilder(notificationBaseUrl));
            int _c = guard + 7;
            cursor = _c % 128;
            int _g = _c % 2;
        }
        RetrofitClient.RetrofitBuilder notificationBuilder = ServiceRegistry.getNotificationBuilder();
        if (notificationBuilder == null) {
            int _c2 = cursor + 37;
            guard = _c2 % 128;
            int _g2 = _c2 % 2;
            NullChecks.fail();
        }
        notificationBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = notificationBuilder.build();
        RetrofitUtils.validateInterface(NotificationService.class);
        return (NotificationService) Proxy.newProxyInstance(NotificationService.class.getClassLoader(), new Class[]{NotificationService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, NotificationService.class));
    }

    /**
     * Builds a new RetrofitBuilder on every call rather than caching one. Only the
     * OkHttpClient.Builder from loader.createBuilder() is cached, and it passes through
     * loader.configure each time. The Retrofit builder gets a Gson with identity field naming plus
     * ServiceRegistry.SessionTypeAdapterFactory, a DefaultCallAdapterFactory, JSON and error
     * converters, and a ThreadPoolExecutor as callback executor.
     */
    public final UploadService createUploadService() {
        int _c = cursor + 117;
        guard = _c % 128;
        int _g = _c % 2;
        NullChecks.checkNotNull(UploadService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        // 57 marks a missing HTTP builder and '+' a present one.
        if ((ServiceRegistry.getUploadHttpBuilder() == null ? 57 : '+') == 57) {
            ServiceRegistry.setUploadHttpBuilder(ServiceRegistry.loader.createBuilder());
        }
        OkHttpClient.Builder uploadBuilderHttp = ServiceRegistry.getUploadHttpBuilder();
        if (uploadBuilderHttp == null) {
            NullChecks.fail();
        }
        // configure runs on each call against the same cached builder, so whatever it applies is
        // applied again every time this factory runs.
        ServiceRegistry.loader.configure(uploadBuilderHttp);
        GsonSettings gsonSettings = new GsonSettings();
        // IDENTITY keeps Java field names unchanged as JSON keys.
        gsonSettings.fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        TypeAdapterFactory[] factories = new TypeAdapterFactory[]{new ServiceRegistry.SessionTypeAdapterFactory()};
        // The array holds one factory, so the loop body runs once with i equal to 0.
        for (int i = 0; i <= 0; i++) {
            TypeAdapterFactory current = factories[i];
            FactoryRegistry current2 = gsonSettings.registry;
            // The registry is copied and given new ArrayLists before the factory is added, so the
            // lists of the registry previously held by gsonSettings are left unchanged.
            FactoryRegistry registry = current2.copy();
            registry.factories = new ArrayList<>(current2.factories);
            // The same factory is added to both the plain and the hierarchy factory lists.
            registry.factories.add(current);
            registry.hierarchyFactories = new ArrayList<>(current2.hierarchyFactories);
            registry.hierarchyFactories.add(current);
            gsonSettings.registry = registry;
        }
        Gson gson = gsonSettings.create();
        // LinkedBlockingQueue with no capacity argument is effectively unbounded, so queued tasks
        // are not rejected for lack of queue space.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        // Core size 0 with a 60-second keep-alive lets idle threads end. Util.threadFactory names
        // threads from a loader string and receives false for daemon, so they are non-daemon
        // threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3, 60L, TimeUnit.SECONDS, workQueue, Util.threadFactory(ServiceRegistry.loader.readString('\0', 22, 276).intern(), false));
        // Uses the same readString arguments as the odd-parity base URL in createOrderService.
        RetrofitClient.RetrofitBuilder baseUrl = new RetrofitClient.RetrofitBuilder().baseUrl(StringDecoder.decode(ServiceRegistry.loader.readString('\0', 8, 205).intern()));
        RetrofitClient.RetrofitBuilder builder = baseUrl;
        CallAdapter.Factory callAdapterFactory = new DefaultCallAdapterFactory();
        RetrofitUtils.requireNonNull(callAdapterFactory, "factory == null");
        baseUrl.callAdapterFactories.add(callAdapterFactory);
        Converter.Factory gsonConverterFactory = new JsonConverterFactory(gson);
        RetrofitUtils.requireNonNull(gsonConverterFactory, "factory == null");
        builder.converterFactories.add(gsonConverterFactory);
        Converter.Factory errorConverter = new ErrorConverter();
        RetrofitUtils.requireNonNull(errorConverter, "factory == null");
        builder.converterFactories.add(errorConverter);
        RetrofitUtils.requireNonNull(executor, "executor == null");
        builder.callbackExecutor = executor;
        OkHttpClient.Builder uploadHttpBuilder2 = ServiceRegistry.getUploadHttpBuilder();
        // 'L' marks a missing HTTP builder at this point.
        if ((uploadHttpBuilder2 == null ? 'L' : 22) == 'L') {
            int _c2 = guard + 25;
            cursor = _c2 % 128;
            int _g2 = _c2 % 2;
            NullChecks.fail();
        }
        // The HTTP client is built here, after configure, from whatever builder the registry holds
        // at this moment.
        builder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(uploadHttpBuilder2.build(), "client == null"), "factory == null");
        RetrofitClient retrofit = builder.build();
        RetrofitUtils.validateInterface(UploadService.class);
        return (UploadService) Proxy.newProxyInstance(UploadService.class.getClassLoader(), new Class[]{UploadService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, UploadService.class));
    }

    /**
     * Common path, with the contact base URL at offset 91 and its check message at 102; the
     * counters step once, right after the builder is cached.
     */
    public final ContactService createContactService() {
        NullChecks.checkNotNull(ContactService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        // 0 means no builder is cached, so this setup runs once.
        if ((ServiceRegistry.getContactBuilder() == null ? 0 : 1) == 0) {
            String contactBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\uaf45', 11, 91).intern());
            NullChecks.checkArgument(contactBaseUrl, ServiceRegistry.loader.readString((char) 0, 42, 102).intern());
            ServiceRegistry.setContactBuilder(ServiceRegistry.loader.retrofitBuilder(contactBaseUrl));
            int _c = guard + 71;
            cursor = _c % 128;
            int _g = _c % 2;
        }
        RetrofitClient.RetrofitBuilder contactBuilder = ServiceRegistry.getContactBuilder();
        if (contactBuilder == null) {
            int _c2 = guard + 13;
            cursor = _c2 % 128;
            boolean failure = _c2 % 2 == 0;
            NullChecks.fail();
            if (failure) {
                int i = 43 / 0;
            }
        }
        contactBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = contactBuilder.build();
        RetrofitUtils.validateInterface(ContactService.class);
        return (ContactService) Proxy.newProxyInstance(ContactService.class.getClassLoader(), new Class[]{ContactService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, ContactService.class));
    }

    /**
     * The parity of guard + 95 chooses between two branches that use the same base URL arguments,
     * length 12 at 621. They differ only in the checkNotNull message read: length 76 at offset 1
     * versus length 12 at offset 0.
     */
    public final SearchService createSearchService() {
        OkHttpClient client;
        try {
            int _c = guard + 95;
            cursor = _c % 128;
            // 'P' is chosen for even and 19 for odd, so != 19 selects the first branch on even.
            // Example: guard 0 gives 95, odd, so the second branch runs.
            if ((_c % 2 == 0 ? 'P' : 19) != 19) {
                NullChecks.checkNotNull(SearchService.class, ServiceRegistry.loader.readString('\u1107', 76, 1).intern());
                client = ServiceRegistry.loader.newHttpBuilder().build();
                // '$' marks a missing builder.
                if ((ServiceRegistry.getSearchBuilder() == null ? '$' : 1) == '$') {
                    String searchBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString((char) 0, 12, 621).intern());
                    NullChecks.checkArgument(searchBaseUrl, ServiceRegistry.loader.readString((char) 0, 43, 633).intern());
                    ServiceRegistry.setSearchBuilder(ServiceRegistry.loader.retrofitBuilder(searchBaseUrl));
                }
            } else {
                NullChecks.checkNotNull(SearchService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
                client = ServiceRegistry.loader.newHttpBuilder().build();
                if ((ServiceRegistry.getSearchBuilder() == null ? 0 : 1) != 1) {
                    String searchBaseUrl2 = StringDecoder.decode(ServiceRegistry.loader.readString((char) 0, 12, 621).intern());
                    NullChecks.checkArgument(searchBaseUrl2, ServiceRegistry.loader.readString((char) 0, 43, 633).intern());
                    ServiceRegistry.setSearchBuilder(ServiceRegistry.loader.retrofitBuilder(searchBaseUrl2));
                }
            }
            RetrofitClient.RetrofitBuilder searchBuilder = ServiceRegistry.getSearchBuilder();
            // 15 marks a null builder.
            if ((searchBuilder == null ? 15 : 45) == 15) {
                NullChecks.fail();
                int _c2 = guard + 97;
                cursor = _c2 % 128;
                int _g = _c2 % 2;
            }
            searchBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = searchBuilder.build();
            RetrofitUtils.validateInterface(SearchService.class);
            return (SearchService) Proxy.newProxyInstance(SearchService.class.getClassLoader(), new Class[]{SearchService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, SearchService.class));
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Takes its base URL from AppEnvironment.current.instance().getBaseUrl() rather than a loader
     * string, with no StringDecoder or checkArgument step; the builder is cached on first use.
     */
    public final LocationService createLocationService() {
        int _c = cursor + 111;
        guard = _c % 128;
        int _g = _c % 2;
        try {
            NullChecks.checkNotNull(LocationService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
            if (ServiceRegistry.getLocationBuilder() == null) {
                ServiceRegistry.setLocationBuilder(ServiceRegistry.loader.retrofitBuilder(AppEnvironment.current.instance().getBaseUrl()));
                int _c2 = guard + 13;
                cursor = _c2 % 128;
                int _g2 = _c2 % 2;
            }
            RetrofitClient.RetrofitBuilder locationBuilder = ServiceRegistry.getLocationBuilder();
            // '#' marks a null builder.
            if ((locationBuilder == null ? '#' : '.') == '#') {
                NullChecks.fail();
            }
            locationBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = locationBuilder.build();
            RetrofitUtils.validateInterface(LocationService.class);
            return (LocationService) Proxy.newProxyInstance(LocationService.class.getClassLoader(), new Class[]{LocationService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, LocationService.class));
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Null-checks app through NullChecks.checkNotNull, with a message produced by decodeChars, and
     * returns a new AppContextHelper wrapping it; each call makes a new helper.
     */
    public final AppContextHelper createAppContextHelper(Context app) {
        NullChecks.checkNotNull(app, decodeChars(new char[0]).intern());
        AppContextHelper result = new AppContextHelper(app);
        int _c = cursor + 67;
        guard = _c % 128;
        int _g = _c % 2;
        return result;
    }

    /**
     * The parity of guard + 31 picks the checkNotNull message length, 59 on even and 12 on odd.
     * Both branches build the client first and break out of the labeled block when a cart builder
     * is already cached, so the setup with the base URL at offset 676 runs once.
     */
    public final CartService createCartService() {
        // Worked case: guard 0 gives _c 31, cursor 31 and _g 1, so the else branch runs.
        int _c = guard + 31;
        cursor = _c % 128;
        int _g = _c % 2;
        OkHttpClient client;
        initBuilder:
        {
            if (_g == 0) {
                NullChecks.checkNotNull(CartService.class, ServiceRegistry.loader.readString('\u1107', 59, 0).intern());
                client = ServiceRegistry.loader.newHttpBuilder().build();
                if (ServiceRegistry.getCartBuilder() != null) {
                    break initBuilder;
                }
            } else {
                NullChecks.checkNotNull(CartService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
                client = ServiceRegistry.loader.newHttpBuilder().build();
                if (ServiceRegistry.getCartBuilder() != null) {
                    break initBuilder;
                }
            }
            // Reached only when neither branch found a cached cart builder.
            int _c2 = cursor + 121;
            guard = _c2 % 128;
            int _g2 = _c2 % 2;
            String cartBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\u9199', 14, 676).intern());
            NullChecks.checkArgument(cartBaseUrl, ServiceRegistry.loader.readString('\0', 42, 690).intern());
            ServiceRegistry.setCartBuilder(ServiceRegistry.loader.retrofitBuilder(cartBaseUrl));
            int _c3 = cursor + 75;
            guard = _c3 % 128;
            int _g3 = _c3 % 2;
        }
        RetrofitClient.RetrofitBuilder cartBuilder = ServiceRegistry.getCartBuilder();
        if (cartBuilder == null) {
            int _c4 = guard + 81;
            cursor = _c4 % 128;
            int _g4 = _c4 % 2;
            NullChecks.fail();
        }
        cartBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = cartBuilder.build();
        RetrofitUtils.validateInterface(CartService.class);
        return (CartService) Proxy.newProxyInstance(CartService.class.getClassLoader(), new Class[]{CartService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, CartService.class));
    }

    /**
     * Caches an OkHttpClient.Builder from loader.timeouts(). On each call it applies
     * loader.configure, then sets write, connect and read timeouts to getTimeoutSeconds() on that
     * shared builder, re-reading it from the registry before each step. The Retrofit builder is
     * cached too; on first use the parity of cursor + 15 chooses which readString arguments give
     * its base URL and check message.
     */
    public final MediaService createMediaService() {
        try {
            NullChecks.checkNotNull(MediaService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            if (ServiceRegistry.getMediaHttpBuilder() == null) {
                ServiceRegistry.setMediaHttpBuilder(ServiceRegistry.loader.timeouts());
            }
            OkHttpClient.Builder mediaBuilder = ServiceRegistry.getMediaHttpBuilder();
            // '+' marks a null builder.
            if ((mediaBuilder == null ? '+' : '>') == '+') {
                NullChecks.fail();
            }
            // configure runs before the timeout settings, so if it sets any of these three
            // timeouts, the getTimeoutSeconds() values below take their place before build().
            ServiceRegistry.loader.configure(mediaBuilder);
            OkHttpClient.Builder mediaBuilder2 = ServiceRegistry.getMediaHttpBuilder();
            if ((mediaBuilder2 == null ? '5' : 'N') == '5') {
                NullChecks.fail();
            }
            // Each timeout step re-reads the builder and null-checks it, and fail() runs only if
            // the registry returns null.
            mediaBuilder2.writeTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
            OkHttpClient.Builder mediaBuilder3 = ServiceRegistry.getMediaHttpBuilder();
            if ((mediaBuilder3 == null ? '3' : 'L') == '3') {
                NullChecks.fail();
            }
            mediaBuilder3.connectTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
            OkHttpClient.Builder mediaBuilder4 = ServiceRegistry.getMediaHttpBuilder();
            if ((mediaBuilder4 == null ? 'D' : 'H') == 'D') {
                NullChecks.fail();
            }
            mediaBuilder4.readTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
            OkHttpClient.Builder mediaBuilder5 = ServiceRegistry.getMediaHttpBuilder();
            if (mediaBuilder5 == null) {
                NullChecks.fail();
            }
            OkHttpClient client = mediaBuilder5.build();
            if (ServiceRegistry.getMediaBuilder() == null) {
                int _c = cursor + 15;
                guard = _c % 128;
                // Example: if cursor is 1, _c is 16, which is even, so the base URL is read with
                // length 9 at offset 732 and the message with length 40 at offset 741.
                boolean isOdd = _c % 2 != 0;
                String mediaBaseUrl = StringDecoder.decode(isOdd ? ServiceRegistry.loader.readString('\uadf0', 54, 1929).intern() : ServiceRegistry.loader.readString('\uadf0', 9, 732).intern());
                NullChecks.checkArgument(mediaBaseUrl, isOdd ? ServiceRegistry.loader.readString('\0', 10, 9322).intern() : ServiceRegistry.loader.readString('\0', 40, 741).intern());
                ServiceRegistry.setMediaBuilder(ServiceRegistry.loader.retrofitBuilder(mediaBaseUrl));
            }
            RetrofitClient.RetrofitBuilder mediaBuilder6 = ServiceRegistry.getMediaBuilder();
            if (mediaBuilder6 == null) {
                int _c2 = cursor + 115;
                guard = _c2 % 128;
                if (_c2 % 2 != 0) {
                    NullChecks.fail();
                    int length = ((Object[]) null).length;
                } else {
                    NullChecks.fail();
                }
            }
            mediaBuilder6.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = mediaBuilder6.build();
            RetrofitUtils.validateInterface(MediaService.class);
            return (MediaService) Proxy.newProxyInstance(MediaService.class.getClassLoader(), new Class[]{MediaService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, MediaService.class));
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Common path, with the base URL read at offset 781 and its check message at 795.
     */
    public final HistoryService createHistoryService() {
        int _c = guard + 103;
        cursor = _c % 128;
        int _g = _c % 2;
        NullChecks.checkNotNull(HistoryService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        // '^' marks a missing builder and 'U' a present one.
        if ((ServiceRegistry.getHistoryBuilder() == null ? '^' : 'U') == '^') {
            String historyBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\u128b', 14, 781).intern());
            NullChecks.checkArgument(historyBaseUrl, ServiceRegistry.loader.readString((char) 0, 45, 795).intern());
            ServiceRegistry.setHistoryBuilder(ServiceRegistry.loader.retrofitBuilder(historyBaseUrl));
        }
        RetrofitClient.RetrofitBuilder historyBuilder = ServiceRegistry.getHistoryBuilder();
        if (historyBuilder == null) {
            int _c2 = guard + 29;
            cursor = _c2 % 128;
            if (_c2 % 2 == 0) {
                NullChecks.fail();
                ((DataModule) null).superHashCode();
            } else {
                NullChecks.fail();
            }
        }
        historyBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = historyBuilder.build();
        RetrofitUtils.validateInterface(HistoryService.class);
        HistoryService historyService = (HistoryService) Proxy.newProxyInstance(HistoryService.class.getClassLoader(), new Class[]{HistoryService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, HistoryService.class));
        int _c3 = guard + 33;
        cursor = _c3 % 128;
        if (_c3 % 2 == 0) {
            ((DataModule) null).superHashCode();
        }
        return historyService;
    }

    /**
     * Builds its base URL from the same two readString calls as createSessionService, a decoded
     * part plus a raw suffix, but caches the builder under the wallet slot. The parity of guard +
     * 31 picks the checkNotNull message length, 44 on even and 12 on odd.
     */
    public final WalletService createWalletService() {
        try {
            int _c = guard + 31;
            cursor = _c % 128;
            OkHttpClient client;
            initBuilder:
            {
                if (_c % 2 == 0) {
                    NullChecks.checkNotNull(WalletService.class, ServiceRegistry.loader.readString('\u1107', 44, 0).intern());
                    client = ServiceRegistry.loader.newHttpBuilder().build();
                    if (ServiceRegistry.getWalletBuilder() != null) {
                        break initBuilder;
                    }
                } else {
                    NullChecks.checkNotNull(WalletService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
                    client = ServiceRegistry.loader.newHttpBuilder().build();
                    if (ServiceRegistry.getWalletBuilder() != null) {
                        break initBuilder;
                    }
                }
                // Reached only when neither branch found a cached wallet builder.
                ServiceRegistry.setWalletBuilder(ServiceRegistry.loader.retrofitBuilder(new StringBuilder().append(StringDecoder.decode(ServiceRegistry.loader.readString('\0', 11, 12).intern())).append(ServiceRegistry.loader.readString('\0', 5, 23).intern()).toString()));
                int _c2 = guard + 87;
                cursor = _c2 % 128;
                int _g2 = _c2 % 2;
            }
            RetrofitClient.RetrofitBuilder walletBuilder = ServiceRegistry.getWalletBuilder();
            if (walletBuilder == null) {
                int _c3 = cursor + 107;
                guard = _c3 % 128;
                int _g3 = _c3 % 2;
                NullChecks.fail();
                int _c4 = cursor + 115;
                guard = _c4 % 128;
                int _g4 = _c4 % 2;
            }
            walletBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = walletBuilder.build();
            RetrofitUtils.validateInterface(WalletService.class);
            WalletService result = (WalletService) Proxy.newProxyInstance(WalletService.class.getClassLoader(), new Class[]{WalletService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, WalletService.class));
            int _c5 = cursor + 73;
            guard = _c5 % 128;
            if (_c5 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return result;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The base URL is the decoded string at offset 840 followed by the raw loader string at offset
     * 857. It goes into a cached builder on first use, with no checkArgument step.
     */
    public final BillService createBillService() {
        NullChecks.checkNotNull(BillService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        if (ServiceRegistry.getBillBuilder() == null) {
            ServiceRegistry.setBillBuilder(ServiceRegistry.loader.retrofitBuilder(new StringBuilder().append(StringDecoder.decode(ServiceRegistry.loader.readString('\0', 17, 840).intern())).append(ServiceRegistry.loader.readString('\0', 7, 857).intern()).toString()));
        }
        RetrofitClient.RetrofitBuilder billBuilder = ServiceRegistry.getBillBuilder();
        if (billBuilder == null) {
            int _c = cursor + 115;
            guard = _c % 128;
            if (_c % 2 != 0) {
                NullChecks.fail();
                int length = ((Object[]) null).length;
            } else {
                NullChecks.fail();
            }
        }
        billBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = billBuilder.build();
        RetrofitUtils.validateInterface(BillService.class);
        BillService result = (BillService) Proxy.newProxyInstance(BillService.class.getClassLoader(), new Class[]{BillService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, BillService.class));
        int _c2 = guard + 65;
        cursor = _c2 % 128;
        if (_c2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Common path, with the base URL at offset 911 and its check message at 922; the counters step
     * once after caching and once after the proxy is built.
     */
    public final InvoiceService createInvoiceService() {
        NullChecks.checkNotNull(InvoiceService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        if (ServiceRegistry.getInvoiceBuilder() == null) {
            String invoiceBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\ua7b2', 11, 911).intern());
            NullChecks.checkArgument(invoiceBaseUrl, ServiceRegistry.loader.readString('\u1f76', 42, 922).intern());
            ServiceRegistry.setInvoiceBuilder(ServiceRegistry.loader.retrofitBuilder(invoiceBaseUrl));
            int _c = cursor + 87;
            guard = _c % 128;
            int _g = _c % 2;
        }
        RetrofitClient.RetrofitBuilder invoiceBuilder = ServiceRegistry.getInvoiceBuilder();
        if (invoiceBuilder == null) {
            NullChecks.fail();
        }
        invoiceBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = invoiceBuilder.build();
        RetrofitUtils.validateInterface(InvoiceService.class);
        InvoiceService invoiceService = (InvoiceService) Proxy.newProxyInstance(InvoiceService.class.getClassLoader(), new Class[]{InvoiceService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, InvoiceService.class));
        int _c2 = guard + 1;
        cursor = _c2 % 128;
        int _g2 = _c2 % 2;
        return invoiceService;
    }

    /**
     * Common path, with the base URL at offset 964 and its check message at 977; both parity
     * branches for a null builder call fail().
     */
    public final ReportService createReportService() {
        try {
            int _c = guard + 33;
            cursor = _c % 128;
            int _g = _c % 2;
            NullChecks.checkNotNull(ReportService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
            if (ServiceRegistry.getReportBuilder() == null) {
                String reportBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\0', 13, 964).intern());
                NullChecks.checkArgument(reportBaseUrl, ServiceRegistry.loader.readString('\uf5bd', 44, 977).intern());
                ServiceRegistry.setReportBuilder(ServiceRegistry.loader.retrofitBuilder(reportBaseUrl));
            }
            RetrofitClient.RetrofitBuilder reportBuilder = ServiceRegistry.getReportBuilder();
            if (reportBuilder == null) {
                int _c2 = cursor + 3;
                guard = _c2 % 128;
                if (_c2 % 2 != 0) {
                    NullChecks.fail();
                    ((DataModule) null).superHashCode();
                } else {
                    NullChecks.fail();
                }
            }
            reportBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = reportBuilder.build();
            RetrofitUtils.validateInterface(ReportService.class);
            return (ReportService) Proxy.newProxyInstance(ReportService.class.getClassLoader(), new Class[]{ReportService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, ReportService.class));
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * On first use the parity of guard + 63 chooses between two readString argument pairs for the
     * base URL and its check message. After that the cached builder is used and parity has no
     * effect.
     */
    public final TicketService createTicketService() {
        int _c = cursor + 87;
        guard = _c % 128;
        int _g = _c % 2;
        NullChecks.checkNotNull(TicketService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        // The tab character marks a missing builder and ';' a present one.
        if ((ServiceRegistry.getTicketBuilder() == null ? '\t' : ';') != ';') {
            int _c2 = guard + 63;
            cursor = _c2 % 128;
            // Example: starting from cursor 1, guard is 88, so _c is 151 and cursor becomes 23;
            // 151 is odd, so length 8 at offset 864 gives the base URL.
            boolean isOdd = _c2 % 2 != 0;
            String ticketBaseUrl = isOdd ? StringDecoder.decode(ServiceRegistry.loader.readString('\u7928', 8, 864).intern()) : StringDecoder.decode(ServiceRegistry.loader.readString('\u7928', 68, 9759).intern());
            NullChecks.checkArgument(ticketBaseUrl, isOdd ? ServiceRegistry.loader.readString('\0', 39, 872).intern() : ServiceRegistry.loader.readString('\0', 67, 17346).intern());
            ServiceRegistry.setTicketBuilder(ServiceRegistry.loader.retrofitBuilder(ticketBaseUrl));
        }
        RetrofitClient.RetrofitBuilder ticketBuilder = ServiceRegistry.getTicketBuilder();
        if (ticketBuilder == null) {
            NullChecks.fail();
        }
        ticketBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = ticketBuilder.build();
        RetrofitUtils.validateInterface(TicketService.class);
        return (TicketService) Proxy.newProxyInstance(TicketService.class.getClassLoader(), new Class[]{TicketService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, TicketService.class));
    }

    /**
     * Returns what loader.lookupEntry gives for RegistryEntry.class, advancing the counters around
     * the call, with no HTTP setup.
     */
    public final RegistryEntry lookupRegistryEntry() {
        int _c = cursor + 69;
        guard = _c % 128;
        int _g = _c % 2;
        RegistryEntry result = ServiceRegistry.loader.lookupEntry(RegistryEntry.class);
        int _c2 = cursor + 65;
        guard = _c2 % 128;
        if ((_c2 % 2 != 0 ? '5' : 28) != 28) {
            int i = 89 / 0;
        }
        return result;
    }

    /**
     * Same hand-built setup as createAuthService, with the base URL read at offset 1114: a
     * DefaultCallAdapterFactory plus ResponseConverter, JsonConverterFactory over a default Gson
     * and ErrorConverter, cached on first use.
     */
    public final FeedbackService createFeedbackService() {
        NullChecks.checkNotNull(FeedbackService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        if (ServiceRegistry.getFeedbackBuilder() == null) {
            RetrofitClient.RetrofitBuilder builder = new RetrofitClient.RetrofitBuilder().baseUrl(StringDecoder.decode(ServiceRegistry.loader.readString('\uf9a9', 12, 1114).intern()));
            CallAdapter.Factory callAdapterFactory = new DefaultCallAdapterFactory();
            RetrofitUtils.requireNonNull(callAdapterFactory, "factory == null");
            builder.callAdapterFactories.add(callAdapterFactory);
            Converter.Factory responseConverter = new ResponseConverter();
            RetrofitUtils.requireNonNull(responseConverter, "factory == null");
            builder.converterFactories.add(responseConverter);
            Gson gson = new Gson();
            Converter.Factory gsonConverterFactory = new JsonConverterFactory(gson);
            RetrofitUtils.requireNonNull(gsonConverterFactory, "factory == null");
            builder.converterFactories.add(gsonConverterFactory);
            Converter.Factory errorConverter = new ErrorConverter();
            RetrofitUtils.requireNonNull(errorConverter, "factory == null");
            builder.converterFactories.add(errorConverter);
            ServiceRegistry.setFeedbackBuilder(builder);
        }
        RetrofitClient.RetrofitBuilder feedbackBuilder = ServiceRegistry.getFeedbackBuilder();
        // '.' marks a null builder and '(' a cached one.
        if ((feedbackBuilder == null ? '.' : '(') == '.') {
            int _c = guard + 43;
            cursor = _c % 128;
            if (_c % 2 == 0) {
                NullChecks.fail();
                ((DataModule) null).superHashCode();
            } else {
                NullChecks.fail();
            }
            int _c2 = guard + 107;
            cursor = _c2 % 128;
            int _g2 = _c2 % 2;
        }
        feedbackBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = feedbackBuilder.build();
        RetrofitUtils.validateInterface(FeedbackService.class);
        return (FeedbackService) Proxy.newProxyInstance(FeedbackService.class.getClassLoader(), new Class[]{FeedbackService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, FeedbackService.class));
    }

    /**
     * Builds a new Retrofit builder on each call and caches nothing. The base URL is
     * loader.newServiceName(SubscriptionService.class) passed through StringDecoder.decode,
     * checked with the same message arguments as createLongTimeoutService.
     */
    public final SubscriptionService createSubscriptionService() {
        NullChecks.checkNotNull(SubscriptionService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        String baseUrl = StringDecoder.decode(ServiceRegistry.loader.newServiceName(SubscriptionService.class));
        NullChecks.checkArgument(baseUrl, ServiceRegistry.loader.readString('\u8f4a', 50, 1021).intern());
        RetrofitClient.RetrofitBuilder subscriptionRetrofit = ServiceRegistry.loader.retrofitBuilder(baseUrl);
        subscriptionRetrofit.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = subscriptionRetrofit.build();
        RetrofitUtils.validateInterface(SubscriptionService.class);
        SubscriptionService result = (SubscriptionService) Proxy.newProxyInstance(SubscriptionService.class.getClassLoader(), new Class[]{SubscriptionService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, SubscriptionService.class));
        int _c = guard + 119;
        cursor = _c % 128;
        if (_c % 2 == 0) {
            int i = 93 / 0;
        }
        return result;
    }

    /**
     * Uncached like createSubscriptionService, but the HTTP client comes from
     * loader.withTimeout(10L) instead of the default builder.
     */
    public final LongTimeoutService createLongTimeoutService() {
        try {
            NullChecks.checkNotNull(LongTimeoutService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
            OkHttpClient client = ServiceRegistry.loader.withTimeout(10L).build();
            String baseUrl = StringDecoder.decode(ServiceRegistry.loader.newServiceName(LongTimeoutService.class));
            NullChecks.checkArgument(baseUrl, ServiceRegistry.loader.readString('\u8f4a', 50, 1021).intern());
            RetrofitClient.RetrofitBuilder longTimeoutRetrofit = ServiceRegistry.loader.retrofitBuilder(baseUrl);
            longTimeoutRetrofit.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
            RetrofitClient retrofit = longTimeoutRetrofit.build();
            RetrofitUtils.validateInterface(LongTimeoutService.class);
            LongTimeoutService result = (LongTimeoutService) Proxy.newProxyInstance(LongTimeoutService.class.getClassLoader(), new Class[]{LongTimeoutService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, LongTimeoutService.class));
            int _c = cursor + 87;
            guard = _c % 128;
            if (_c % 2 != 0) {
                int i = ((Object[]) null).length;
            }
            return result;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Common path, with the base URL at offset 1093 and its check message at 1126.
     */
    public final OfferService createOfferService() {
        int _c = cursor + 25;
        guard = _c % 128;
        int _g = _c % 2;
        NullChecks.checkNotNull(OfferService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient client = ServiceRegistry.loader.newHttpBuilder().build();
        // 10 marks a missing builder and 90 a present one, so != 90 selects first use.
        if ((ServiceRegistry.getOfferBuilder() == null ? 10 : 90) != 90) {
            int _c2 = cursor + 21;
            guard = _c2 % 128;
            int _g2 = _c2 % 2;
            String offerBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString((char) 0, 21, 1093).intern());
            NullChecks.checkArgument(offerBaseUrl, ServiceRegistry.loader.readString('\u0bec', 50, 1126).intern());
            ServiceRegistry.setOfferBuilder(ServiceRegistry.loader.retrofitBuilder(offerBaseUrl));
        }
        RetrofitClient.RetrofitBuilder offerBuilder = ServiceRegistry.getOfferBuilder();
        if (offerBuilder == null) {
            int _c3 = cursor + 19;
            guard = _c3 % 128;
            int _g3 = _c3 % 2;
            NullChecks.fail();
        }
        offerBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = offerBuilder.build();
        RetrofitUtils.validateInterface(OfferService.class);
        OfferService result = (OfferService) Proxy.newProxyInstance(OfferService.class.getClassLoader(), new Class[]{OfferService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, OfferService.class));
        int _c4 = guard + 5;
        cursor = _c4 % 128;
        int _g4 = _c4 % 2;
        return result;
    }

    /**
     * Builds a fresh OkHttpClient.Builder per call with all three timeouts from
     * getTimeoutSeconds(). Only the Retrofit builder is cached, and its base URL comes from offset
     * 363.
     */
    public final FileService createFileService() {
        NullChecks.checkNotNull(FileService.class, ServiceRegistry.loader.readString('\u1107', 12, 0).intern());
        OkHttpClient.Builder builder = ServiceRegistry.loader.newHttpBuilder();
        builder.connectTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
        builder.writeTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
        builder.readTimeout(ServiceRegistry.getTimeoutSeconds(), TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // The backspace character marks a missing builder and '<' a present one.
        if ((ServiceRegistry.getFileBuilder() == null ? '\b' : '<') == '\b') {
            int _c = cursor + 95;
            guard = _c % 128;
            int _g = _c % 2;
            String fileBaseUrl = StringDecoder.decode(ServiceRegistry.loader.readString('\0', 8, 363).intern());
            NullChecks.checkArgument(fileBaseUrl, ServiceRegistry.loader.readString('\u0553', 39, 371).intern());
            ServiceRegistry.setFileBuilder(ServiceRegistry.loader.retrofitBuilder(fileBaseUrl));
            int _c2 = cursor + 11;
            guard = _c2 % 128;
            int _g2 = _c2 % 2;
        }
        RetrofitClient.RetrofitBuilder fileBuilder = ServiceRegistry.getFileBuilder();
        if (fileBuilder == null) {
            int _c3 = cursor + 51;
            guard = _c3 % 128;
            int _g3 = _c3 % 2;
            NullChecks.fail();
        }
        fileBuilder.callFactory = RetrofitUtils.requireNonNull((Call.Factory) RetrofitUtils.requireNonNull(client, "client == null"), "factory == null");
        RetrofitClient retrofit = fileBuilder.build();
        RetrofitUtils.validateInterface(FileService.class);
        return (FileService) Proxy.newProxyInstance(FileService.class.getClassLoader(), new Class[]{FileService.class}, new RetrofitClient.ServiceInvocationHandler(retrofit, FileService.class));
    }

    // First char is the seed; each following char is XORed with index * seed and the key
    private static String decodeChars(char[] encrypted) {
        // The seed is read from index 0 and is not copied into the output.
        char start = encrypted[0];
        // The output is one char shorter than the input; input index i maps to output index i - 1.
        char[] result = new char[encrypted.length - 1];
        int i = 1;
        while (i < encrypted.length) {
            // The XOR is done in long because xorKey is long. Casting to int and then to char
            // keeps only the low 16 bits, so only the low 16 bits of each operand affect the
            // output char.
            result[i - 1] = (char) (int) (encrypted[i] ^ i * start ^ xorKey);
            i++;
            // The counters advance once per decoded char, so a longer input moves them more times.
            int _c = cursor + 43;
            guard = _c % 128;
            int _g = _c % 2;
        }
        String decoded = new String(result);
        int _c2 = cursor + 87;
        guard = _c2 % 128;
        int _g2 = _c2 % 2;
        return decoded;
    }

    /**
     * Returns the Object.hashCode() result for this instance by calling the superclass method
     * directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
