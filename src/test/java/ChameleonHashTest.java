/*
 * Tests the chameleon hash with one 512-bit group and key pair built once for all tests, checking
 * group and key shape, hash randomness, verification and adaptation.
 */
import static org.junit.Assert.*;

import java.math.BigInteger;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChameleonHashTest {
	/**
	 * params holds g, p and q at indices 0 to 2; keys holds the private exponent then the public
	 * value.
	 */
	static BigInteger[] params, keys;
	static BigInteger g, p, q;

	@BeforeClass
	public static void init() throws Exception {
		params = ChameleonHash.setup(512);
		g = params[0]; p = params[1]; q = params[2];
		keys = ChameleonHash.keyGen(g, p, q, 512);
	}

	@Test
	public void setupGivesGeneratorOfOrderQ() {
		assertNotEquals(BigInteger.ONE, g);
		// With g not equal to 1, g^q ≡ 1 (mod p) means the order of g is a divisor of q above 1.
		assertEquals(BigInteger.ONE, g.modPow(q, p));
		assertEquals(512, params[3].intValue());
	}

	@Test
	public void keyGenGivesYEqualGToX() {
		assertTrue(keys[0].compareTo(q) < 0);
		assertEquals(g.modPow(keys[0], p), keys[1]);
	}

	@Test
	public void hashIsRandomized() throws Exception {
		BigInteger m = BigInteger.valueOf(42);
		BigInteger[] a = ChameleonHash.hash(m, keys[1], params), b = ChameleonHash.hash(m, keys[1], params);
		assertEquals(m, a[0]);
		// Equal messages must still get different randomness and digests.
		assertNotEquals(a[1], b[1]);
		assertNotEquals(a[2], b[2]);
	}

	@Test
	public void verifyAcceptsHashAndRejectsOtherMessage() throws Exception {
		BigInteger[] d = ChameleonHash.hash(BigInteger.TEN, keys[1], params);
		assertTrue(ChameleonHash.verify(keys[1], params, d));
		d[0] = BigInteger.ONE;
		assertFalse(ChameleonHash.verify(keys[1], params, d));
	}

	@Test
	public void adaptKeepsHashAndVerifies() throws Exception {
		BigInteger[] d = ChameleonHash.hash(BigInteger.TEN, keys[1], params);
		BigInteger h = d[2], m2 = BigInteger.valueOf(7);
		ChameleonHash.adapt(m2, keys[0], d, params);
		assertEquals(m2, d[0]);
		// The message changes while the digest stays equal, which is the collision the private key
		// allows.
		assertEquals(h, d[2]);
		assertTrue(ChameleonHash.verify(keys[1], params, d));
	}
}
