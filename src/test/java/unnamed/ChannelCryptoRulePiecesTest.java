/*
 * Exercises several small helpers, replacing their collaborators with lambdas or anonymous
 * classes. The helpers are CipherWrapper over a KeyedPrimitives set of AEAD ciphers, the setup
 * that binds a create handler to a named message channel, FilteringRule, FragNavPopCallbacks,
 * ProviderFactory and RequestDispatcher. The fakes record their calls in one-element arrays or
 * lists, so the assertions can check what was called, with which arguments, and how often.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ChannelCryptoRulePiecesTest {

    /** A toy AEAD: the key byte as tag, then the plaintext; another key's tag fails. */
    private static AeadCipher tagCipher(int key) {
        return new AeadCipher() {
            @Override public byte[] encrypt(byte[] pt, byte[] ad) { return ByteArrays.concat(new byte[]{(byte) key}, pt); }

            @Override public byte[] decrypt(byte[] ct, byte[] ad) throws GeneralSecurityException {
                // An empty ciphertext has no tag byte, so it fails like a wrong key instead of
                // indexing past the end.
                if (ct.length == 0 || ct[0] != (byte) key) {
                    throw new GeneralSecurityException("bad tag");
                }
                return Arrays.copyOfRange(ct, 1, ct.length);
            }
        };
    }

    @Test
    public void cipherWrapperPrefixesWithThePrimaryIdAndDecryptsByPrefixOrRawKey() throws Exception {
        // The five-byte id is the prefix that every encryption by the primary key must start with.
        byte[] id = {1, 0, 0, 0, 42};
        byte[] pt = "secret".getBytes(StandardCharsets.UTF_8);
        byte[] ad = {9};
        KeyedPrimitives<AeadCipher> keys = new KeyedPrimitives<>();
        // The value add returns is what setPrimary takes, which makes key 7 the key that encrypt
        // uses.
        keys.setPrimary(keys.add(tagCipher(7), id));
        // Key 9 sits under an empty prefix, so decrypt can reach it only by trying keys on the raw
        // ciphertext.
        keys.add(tagCipher(9), ByteArrays.EMPTY);
        AeadCipher aead = new CipherWrapper().wrap(keys);

        byte[] ct = aead.encrypt(pt, ad);
        // The ciphertext is id followed by key 7's output, so its first five bytes equal id.
        assertArrayEquals(id, Arrays.copyOf(ct, 5));
        assertArrayEquals(pt, aead.decrypt(ct, ad));
        // Output of key 9 carries no id prefix, so decrypt has to fall back to the raw-key entry.
        assertArrayEquals(pt, aead.decrypt(tagCipher(9).encrypt(pt, ad), ad));
        // Key 5 matches no entry, and the wrapper reports one generic message rather than the
        // inner bad tag.
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class,
                () -> aead.decrypt(tagCipher(5).encrypt(pt, ad), ad));
        assertEquals("decryption failed", e.getMessage());
    }

    @Test
    public void javaScriptChannelCreateRepliesWithResultOrWrappedError() {
        String[] channel = new String[1];
        ChannelMessenger.BinaryMessageHandler[] handler = new ChannelMessenger.BinaryMessageHandler[1];
        // Records the last channel name and handler it was given, so the test can later call the
        // handler directly as the channel would.
        ChannelMessenger messenger = (name, h) -> {
            channel[0] = name;
            handler[0] = h;
        };
        List<Object> created = new ArrayList<>();
        // The create callback throws for instance id 0 and otherwise records its arguments, which
        // gives one success path and one error path.
        JavaScriptChannelHostApiSetup.setUp(messenger, (instanceId, channelName) -> {
            if (instanceId == 0) {
                throw new IllegalStateException("no webview");
            }
            created.add(instanceId);
            created.add(channelName);
        });
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelHostApi.create", channel[0]);

        HostApiCodec codec = new HostApiCodec();
        Object[] reply = new Object[1];
        // The int 5 goes in, but create receives 5L after the codec round trip. A successful reply
        // is a one-element list holding null.
        handler[0].onMessage(codec.encodeMessage(Arrays.asList(5, "ch")), r -> reply[0] = codec.decodeMessage(r));
        assertEquals(Arrays.asList(5L, "ch"), created);
        assertEquals(Collections.singletonList(null), reply[0]);

        handler[0].onMessage(codec.encodeMessage(Arrays.asList(0L, "x")), r -> reply[0] = codec.decodeMessage(r));
        // A thrown exception becomes a three-element reply: the simple class name, the message,
        // and null.
        assertEquals(Arrays.asList("IllegalStateException", "no webview", null), reply[0]);

        // Setting up again with a null implementation registers a null handler for the channel.
        JavaScriptChannelHostApiSetup.setUp(messenger, null);
        assertNull(handler[0]);
    }

    @Test
    public void filteringRuleMatchesByBaseRuleOrKeyAndAlwaysRunsTheMatcher() {
        int[] matcherCalls = {0};
        // The key matcher counts its calls. The base rule, passed as the second argument, accepts
        // subjects whose key starts with a.
        FilteringRule rule = new FilteringRule(key -> {
            matcherCalls[0]++;
            return "vip".equals(key);
        }, subject -> subject.getKey().toString().startsWith("a"));
        // abc passes by the base rule, vip by the matcher, and zzz by neither. A count of 3 shows
        // the matcher runs even when the base rule has already matched.
        assertTrue(rule.matches(() -> "abc"));
        assertTrue(rule.matches(() -> "vip"));
        assertFalse(rule.matches(() -> "zzz"));
        assertEquals(3, matcherCalls[0]);
    }

    @Test
    public void fragNavPopsThroughItsPopController() {
        List<Integer> asked = new ArrayList<>();
        // The controller records each depth and returns one less. Depth 2 gives 1 and popFragments
        // returns true; depth 1 gives 0 and it returns false.
        FragNavPopCallbacks callbacks = new FragNavPopCallbacks((depth, options) -> {
            asked.add(depth);
            return depth - 1;
        });
        assertTrue(callbacks.popFragments(2, null));
        assertFalse(callbacks.popFragments(1, new TransactionOptions()));
        assertEquals(Arrays.asList(2, 1), asked);
    }

    @Test
    public void providerFactoryReturnsTheFactorysProvider() {
        DataProvider provider = new DataProvider() {
            public Repository repository() { return null; }
            public Preferences preferences() { return null; }
            public Session session() { return null; }
        };
        // createProvider hands back the exact instance the supplier returns.
        assertSame(provider, new ProviderFactory(() -> provider).createProvider(3));
    }

    @Test
    public void requestDispatcherSendsThroughItsExecutorAndReleasesIt() {
        OutgoingRequest request = new OutgoingRequest() { };
        RequestResult result = new RequestResult() { };
        int[] released = {0};
        RequestDispatcher dispatcher = new RequestDispatcher(new RequestExecutor() {
            // The executor answers only when the prepared request wraps the original two levels
            // deep. Any other wrapping returns null and fails the assertSame.
            @Override public RequestResult execute(PreparedRequest p) { return p.request.request == request ? result : null; }
            @Override public void release() { released[0]++; }
        });
        dispatcher.addListener(new RequestListener() { });
        assertEquals(1, dispatcher.getListeners().size());
        // A single send releases the executor once and leaves no listeners registered.
        assertSame(result, dispatcher.send(request));
        assertEquals(1, released[0]);
        assertTrue(dispatcher.getListeners().isEmpty());

        // For an ExtendedRequestExecutor, send takes its result from executeExtended, not execute.
        // The thrown exception turns into a null result, and release still runs, raising the count
        // to 2.
        RequestDispatcher failing = new RequestDispatcher(new ExtendedRequestExecutor() {
            @Override public RequestResult executeExtended(PreparedRequest p) throws Exception { throw new Exception("offline"); }
            @Override public RequestResult execute(PreparedRequest p) { return result; }
            @Override public void release() { released[0]++; }
        });
        assertNull(failing.send(request));
        assertEquals(2, released[0]);
    }
}
