/*
 * Calls four library pieces directly rather than through screens. A custom-tabs proxy talks to a
 * local Binder acting as the remote side, and the inner stub of a ResultReceiver gets hand-built
 * parcels. The user-agent publisher is built by its factory from an anonymous component container,
 * and CryptoHelper's encrypt/decrypt pair must return the text it was given. The Service fake
 * records each transaction code and argument in order, so one list comparison checks a whole call
 * sequence. Setting its error field switches every later reply to an exception.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.CryptoHelper;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.support.v4.os.ResultReceiver;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.platforminfo.AutoValue_LibraryVersion;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.platforminfo.UserAgentPublisherFactory;

/**
 * The library pieces in the tree: the custom-tabs service proxy, the result-receiver stub, the
 * user-agent publisher, and CryptoHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * The interface token the proxy must write first; enforceInterface in onTransact throws
     * SecurityException when the parcel carries a different one.
     */
    static final String TABS = "android.support.customtabs.ICustomTabsService";

    /** A remote service that records what it gets and answers with the given reply. */
    static class Service extends Binder {
        /**
         * Filled in pairs: transaction code, then the argument read for it.
         */
        final List<Object> got = new ArrayList<>();
        RuntimeException error;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(TABS);
            got.add(code);
            // Code 2, warmup according to the expected list below, carries a long. Any other code
            // is read as a binder, which matches newSession's callback.
            got.add(code == 2 ? (Object) data.readLong() : data.readStrongBinder());
            if (error != null) {
                // The proxy's reading of the reply re-creates this exception on the caller's side,
                // which is how the rethrow test sees SecurityException.
                reply.writeException(error);
            } else {
                reply.writeNoException();
                // Replying 1 for warmup and 0 otherwise gives the proxy's true and false results
                // asserted below.
                reply.writeInt(code == 2 ? 1 : 0);
            }
            return true;
        }
    }

    @Test
    public void customTabsProxySendsWarmupAndSessionAndRethrows() throws Exception {
        Service service = new Service();
        ICustomTabsService.Stub.Proxy proxy = new ICustomTabsService.Stub.Proxy(service);
        ICustomTabsCallback.Stub callback = new ICustomTabsCallback.Stub();

        assertTrue(proxy.warmup(42L));
        assertFalse(proxy.newSession(callback));
        // The callback comes back as the same object because it is a local Binder in the same
        // process.
        assertEquals(Arrays.asList(2, 42L, 3, callback), service.got);

        // Set only after the first two calls, so those succeed and this call gets the exception
        // reply.
        service.error = new SecurityException("not allowed");
        try {
            proxy.warmup(1L);
            fail();
        } catch (SecurityException expected) {
            assertEquals("not allowed", expected.getMessage());
        }
    }

    @Test
    public void resultReceiverAnswersDescriptorAndDeliversResults() throws Exception {
        List<Object> results = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
                results.add(resultData == null ? null : resultData.getString("k"));
            }
        };
        // MyResultReceiver is an inner class and needs the enclosing receiver, which supplies
        // onReceiveResult.
        IBinder stub = receiver.new MyResultReceiver();

        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION makes a Binder reply with its descriptor string, checked after
        // rewinding the reply.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals("android.support.v4.os.IResultReceiver", reply.readString());

        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        for (Bundle sent : Arrays.asList(bundle, null)) {
            Parcel data = Parcel.obtain();
            // Hand-built call layout: token, result code 7, then a 0/1 flag saying whether a
            // bundle follows. Sending the bundle and then null should yield "v" and then null.
            data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
            data.writeInt(7);
            data.writeInt(sent == null ? 0 : 1);
            if (sent != null) {
                sent.writeToParcel(data, 0);
            }
            // Rewinds so the stub reads from the token rather than from the end of what was
            // written.
            data.setDataPosition(0);
            assertTrue(stub.transact(1, data, Parcel.obtain(), 0));
        }
        assertEquals(Arrays.asList(7, "v", 7, null), results);
    }

    @Test
    public void userAgentJoinsVersionsAndLaterRegistrations() {
        GlobalLibraryVersionRegistrar.instance = null;
        // LinkedHashSet keeps insertion order, which makes the joined string "a/1 b/2"
        // deterministic.
        Set<LibraryVersion> versions = new LinkedHashSet<>(Arrays.asList(new AutoValue_LibraryVersion("a", "1"), new AutoValue_LibraryVersion("b", "2")));
        UserAgentPublisher publisher = (UserAgentPublisher) UserAgentPublisherFactory.INSTANCE.create(new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> type) {
                return (Set<T>) versions;
            }
        });
        assertEquals("a/1 b/2", publisher.getUserAgent());

        LibraryVersion later = new LibraryVersion() {
            public String getLibraryName() {
                return "c";
            }

            public String getVersion() {
                return "3";
            }
        };
        // Registered after the publisher exists; the changed string on the next line shows that
        // getUserAgent reads the registrar on each call.
        GlobalLibraryVersionRegistrar.instance.versions.add(later);
        assertEquals("a/1 b/2 c/3", publisher.getUserAgent());
        // Equality holds across implementations when name and version match, and fails when only
        // the version differs.
        assertTrue(new AutoValue_LibraryVersion("c", "3").equals(later));
        assertFalse(new AutoValue_LibraryVersion("c", "4").equals(later));
    }

    @Test
    public void cryptoRoundTripGivesTheTextBack() throws Exception {
        // Contains non-ASCII characters (em dash, ç), so the round trip must keep multi-byte text
        // intact.
        String text = "{\"star\":\"2\",\"text\":\"Sound is out of sync — ça ne va pas\"}";
        // Twenty runs, each decrypting with a fresh instance, so decryption cannot depend on state
        // kept by the encrypting instance.
        for (int i = 0; i < 20; i++) {
            CryptoHelper helper = new CryptoHelper();
            String sealed = helper.encrypt(text, "secret");
            assertFalse(sealed.contains("Sound"));
            assertEquals(text, new CryptoHelper().decrypt(sealed, "secret"));
        }
    }
}
