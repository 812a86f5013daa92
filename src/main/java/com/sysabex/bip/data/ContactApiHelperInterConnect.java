/*
 * Connects contact loading and uploading to the injected auth and messaging presenters.
 * loadContacts sends the request with the current user id through the auth presenter's contact API
 * and maps each response. uploadContacts drops null beans, groups the rest, flat-maps each group
 * through a mapper built around this helper, maps the reply packets twice, and replaces any error
 * with a supplied fallback value. toUploadBeans builds upload beans from stored contact elements,
 * and buildJid turns a bean into the jid used both as its key and as an extra stored column. The
 * constructor does field injection, so the lazy presenters are set before any method runs.
 */
package com.sysabex.bip.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.entities.Imos.request.ContactElementBean;
import com.sysabex.entities.Imos.request.LoadContactsRequestBean;
import com.sysabex.entities.Imos.response.UploadContactResponseBean;
import com.sysabex.entities.Imos.response.UploadContactsResponse;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import o.AuthPresenter;
import o.ChannelChecks;
import o.ContactCountMapper;
import o.ContactFlatMapper;
import o.ContactIdMapper;
import o.ContactIq;
import o.ContactListMapper;
import o.ContactNotNullPredicate;
import o.ContactPublisher;
import o.ContactResultMapper;
import o.ContactSource;
import o.ContactsPayload;
import o.ContactsResult;
import o.ContactsSupplier;
import io.reactivex.internal.fuseable.FuseToObservable;
import javax.inject.Inject;
import com.sysabex.data.util.JidUtils;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.ObservableSource;
import o.ObservableToListSingle;
import o.PacketRequests;
import o.PacketTransport;
import o.PredicateConstants;
import o.ResponseMapper;
import o.ResultUnwrapper;

import org.jivesoftware.smack.packet.Packet;

public class ContactApiHelperInterConnect extends IContactApiHelper<UploadContactResponseBean, UploadContactsResponse> {

    // Rolling counters driving the parity checks in each method.
    private static int parity;
    private static int counter = 1;

    private static char[] keyChars = {};

    /**
     * Dagger Lazy resolves the presenter on the first get() and returns that same instance
     * afterwards. It is read by getMessagingPresenter and sendContactsPacket for the connection
     * and the contact packet source.
     */
    @Inject
    public Lazy<MessagingPresenter> messagingPresenter;

    /**
     * Field injection needs the application context to be a BipApplication, otherwise the cast
     * throws ClassCastException. The component also fills imosPresenter, which is inherited from
     * the base class.
     */
    public ContactApiHelperInterConnect() {
        ((BipApplication) BipApplication.getAppContext())
                .getApplicationComponent().inject(this);
    }

    @Override
    public final Observable<UploadContactsResponse> loadContacts(LoadContactsRequestBean bean) {
        // The presenter is resolved now, but nothing is sent until the returned Observable is
        // subscribed.
        AuthPresenter presenter = this.imosPresenter.get();
        String userId = JidUtils.getUserId();
        Observable source = presenter.contactApi.loadContacts(bean, userId);
        ResponseMapper mapper = ResponseMapper.INSTANCE;
        // RxJava's null check throws NullPointerException with this message. Building
        // ObservableMap directly behaves like source.map(mapper).
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObservableMap mapped = new ObservableMap<>(source, mapper);
        int next = counter + 39;
        parity = next % 128;
        if (next % 2 != 0) {
            ((ContactApiHelperInterConnect) null).baseHashCode();
        }

        return mapped;
    }

    @Override
    public final Observable uploadContacts(List list) {
        // Observable.fromIterable rejects a null list with NullPointerException, and an empty list
        // completes without sending anything.
        Observable elements = Observable.fromIterable(list);
        ContactNotNullPredicate predicate = ContactNotNullPredicate.INSTANCE;
        ObjectHelper.requireNonNull(predicate, "predicate is null");
        // groupBy keys each bean with ContactIdMapper and keeps the bean itself as the value,
        // without delaying errors. maxConcurrency is Integer.MAX_VALUE, so every group and inner
        // source is subscribed at once and none waits for another.
        Observable packets = new ObservableFilter<>(elements, predicate)
                .groupBy(ContactIdMapper.INSTANCE, Functions.identity(), false, Observable.bufferSize())
                .flatMap(ContactCountMapper.INSTANCE, false, Integer.MAX_VALUE, Observable.bufferSize())
                .flatMap(new ContactFlatMapper(this), false, Integer.MAX_VALUE, Observable.bufferSize());
        ContactResultMapper packetMapper = ContactResultMapper.INSTANCE;
        ObjectHelper.requireNonNull(packetMapper, "mapper is null");
        ObservableMap iqs = new ObservableMap<>(packets, packetMapper);
        ResultUnwrapper resultMapper = ResultUnwrapper.INSTANCE;
        ObjectHelper.requireNonNull(resultMapper, "mapper is null");
        ObservableMap results = new ObservableMap<>(iqs, resultMapper);
        ContactsSupplier fallback = ContactsSupplier.INSTANCE;
        ObjectHelper.requireNonNull(fallback, "valueSupplier is null");
        // onErrorReturn ends the stream with the supplier's value instead of passing the error on,
        // so subscribers see an item and completion rather than onError.
        ObservableOnErrorReturn guarded = new ObservableOnErrorReturn<>(results, fallback);
        int next = parity + 93;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 55 / 0;
        }

        return guarded;
    }

    @Override
    public final MessagingPresenter getMessagingPresenter() {
        int next = counter + 67;
        parity = next % 128;
        MessagingPresenter presenter = this.messagingPresenter.get();
        if (next % 2 != 0) {
            int trap = 49 / 0;
        }

        next = parity + 67;
        counter = next % 128;
        return presenter;
    }

    @Override
    public final String toContactKey(UploadContactResponseBean bean) {
        int next = counter + 113;
        parity = next % 128;
        String key = buildJid(bean);
        next = counter + 33;
        parity = next % 128;
        if (next % 2 != 0) {
            int trap = 72 / 0;
        }

        return key;
    }

    /**
     * With a non-empty domain, the suffix is a decoded prefix joined to that domain. With a null
     * or empty domain, ChannelChecks supplies a default suffix. The jid is formatted + suffix, so
     * a null formatted number throws NullPointerException at concat.
     */
    private static String buildJid(UploadContactResponseBean bean) {
        int next = parity + 111;
        counter = next % 128;
        String domain = bean.getDomain();
        String suffix = !TextUtils.isEmpty(domain)
                ? decodeString(new byte[]{}, true, new int[]{}).intern().concat(domain)
                : ChannelChecks.defaultDomain();

        String jid = bean.getFormatted().concat(suffix);
        next = counter + 59;
        parity = next % 128;
        if (next % 2 != 0) {
            ((ContactApiHelperInterConnect) null).baseHashCode();
        }

        return jid;
    }

    @Override
    public final void putBeanValues(ContentValues values, UploadContactResponseBean bean, ContactElementBean elementBean) {
        int next = parity + 39;
        counter = next % 128;
        super.putBeanValues(values, bean, elementBean);
        values.put(decodeString(new byte[]{}, true, new int[]{}).intern(), buildJid(bean));
        next = parity + 111;
        counter = next % 128;
        if (next % 2 == 0) {
            ((ContactApiHelperInterConnect) null).baseHashCode();
        }

    }

    @Override
    public final List toUploadBeans(Collection collection) {
        List beans = new ArrayList<>();
        Iterator iterator = collection.iterator();
        int next = counter + 31;
        parity = next % 128;

        while (iterator.hasNext()) {
            ContactElementBean element = (ContactElementBean) iterator.next();
            UploadContactResponseBean bean = new UploadContactResponseBean();
            // The domain is derived from the element's jid rather than stored separately, so
            // buildJid can rebuild a matching jid later.
            bean.setDomain(ChannelChecks.extractDomain(element.jid));
            bean.setHasBip(element.isTimsUser);
            bean.setFormatted(element.formattedMsisdn);
            beans.add(bean);
        }

        next = parity + 87;
        counter = next % 128;
        return beans;
    }

    /**
     * Returns true only when the bean reports hasBip and also has a non-empty domain. A hasBip
     * bean with a null or empty domain returns false.
     */
    public static boolean isBipContact(UploadContactResponseBean bean) {
        int next = parity + 33;
        counter = next % 128;
        boolean hasBip = bean.hasBip();
        if (next % 2 == 0) {
            int trap = 94 / 0;
        }
        if (!hasBip) {
            return false;
        }

        next = counter + 71;
        parity = next % 128;
        if (!TextUtils.isEmpty(bean.getDomain())) {
            next = parity + 83;
            counter = next % 128;
            return true;
        }
        return false;
    }

    /**
     * Collects everything the publisher emits into one list and exposes that list again as an
     * Observable through FuseToObservable. verifyPositive checks the fixed capacity hint of 16.
     */
    public static ObservableSource toFlowable(ContactPublisher context) {
        ObjectHelper.verifyPositive(16, "capacityHint");
        Observable list = ((FuseToObservable) new ObservableToListSingle<>(context)).fuseToObservable();
        int next = counter + 51;
        parity = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }

        return list;
    }

    /**
     * The whole batch is sent with the first bean's domain, so callers must pass a non-empty list
     * whose beans share one domain. An empty list throws IndexOutOfBoundsException.
     */
    public static ObservableSource sendContactsPacket(ContactApiHelperInterConnect context, List contactElementBean) {
        String domain = ((UploadContactResponseBean) contactElementBean.get(0)).getDomain();
        Observable source = Observable.fromIterable(contactElementBean);
        ContactListMapper mapper = ContactListMapper.INSTANCE;
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObservableMap mapped = new ObservableMap<>(source, mapper);
        ObjectHelper.verifyPositive(16, "capacityHint");
        // blockingGet waits on the calling thread until every bean is mapped. The source is an
        // in-memory list, so this finishes without waiting on I/O.
        List items = (List) new ObservableToListSingle<>(mapped).blockingGet();
        ContactsPayload payload = new ContactsPayload(items, domain);
        // The request is built on the presenter's connection. It carries the payload, and its
        // replies are taken from contactSource, keeping only packets that pass PredicateConstants.
        PacketRequests.Builder builder = PacketTransport.request(context.messagingPresenter.get().connection);
        builder.payload = payload;
        ContactSource packets = context.messagingPresenter.get().contactSource;
        PredicateConstants predicate = PredicateConstants.INSTANCE;
        ObjectHelper.requireNonNull(predicate, "predicate is null");
        builder.source = new ObservableFilter<>(packets, predicate);
        // The returned Observable emits the reply packets for this one request.
        Observable<Packet> response = PacketTransport.getInstance().send(builder.build());
        int next = parity + 23;
        counter = next % 128;
        return response;
    }

    public static ContactIq toContactIq(Packet packet) {
        int next = counter + 103;
        parity = next % 128;
        // An unchecked cast, so any packet that is not a ContactIq throws ClassCastException.
        ContactIq contactIq = (ContactIq) packet;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }

        next = parity + 105;
        counter = next % 128;
        if (next % 2 == 0) {
            ((ContactApiHelperInterConnect) null).baseHashCode();
        }

        return contactIq;
    }

    public static ContactsResult wrapContactList(ContactIq contactIq) {
        int next = parity + 51;
        counter = next % 128;
        // Only the IQ's items are kept, wrapped by ContactsResult.of.
        ContactsResult result = ContactsResult.of(contactIq.items);
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }

        next = counter + 71;
        parity = next % 128;
        return result;
    }

    // Decodes a string from keyChars using the given flags, offset, length, shift and rotation.
    private static String decodeString(byte[] flags, boolean reverse, int[] layout) {
        int next = counter + 111;
        parity = next % 128;
        // layout holds offset, length, shift and rotation in that order, and offset plus length
        // must lie within keyChars.
        int offset = layout[0];
        int length = layout[1];
        int shift = layout[2];
        int rotation = layout[3];
        char[] chars = new char[length];
        System.arraycopy(keyChars, offset, chars, 0, length);
        // A null flags array skips this step.
        if (flags != null) {
            char[] decoded = new char[length];
            next = counter + 71;
            parity = next % 128;
            char previous = '\0';

            for (int index = 0; index < length; index++) {
                next = counter + 125;
                parity = next % 128;
                if (flags[index] == 1) {
                    // Each output char is twice the input char, plus 1 when its flag is 1, minus
                    // the previous output char, starting from zero. For example, inputs 3 and 5
                    // with flags 1 and 0 give 7, then 10 - 7 = 3.
                    decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                } else {
                    decoded[index] = (char) ((chars[index] << 1) - previous);
                }

                previous = decoded[index];
            }

            chars = decoded;
        }

        // Rotates left by rotation places. For example, length 5 and rotation 2 turn "abcde" into
        // "cdeab", since copy[0..1] lands at positions 3..4 and copy[2..4] at 0..2.
        if (rotation > 0) {
            next = counter + 43;
            parity = next % 128;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }

        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                next = parity + 63;
                counter = next % 128;
                reversed[index] = chars[length - index - 1];
            }
            chars = reversed;
        }

        // The shift is subtracted from every char after reversal, so these steps must stay in this
        // order.
        if (shift > 0) {
            for (int index = 0; index < length; index++) {
                chars[index] -= layout[2];
            }
        }

        return new String(chars);
    }

    // Invoked on a null receiver to raise a NullPointerException.
    private int baseHashCode() {
        return super.hashCode();
    }
}
