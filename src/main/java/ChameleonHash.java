/*
 * Implements a discrete-log chameleon hash over DSA group parameters: setup returns {g, p, q,
 * size}, keyGen derives a trapdoor x and public y = g^x mod p, hash and verify compute g^m·y^r mod
 * p, and adapt uses x to swap a digest's message and randomness while keeping its hash.
 */
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.DSAPublicKey;

public class ChameleonHash{

	public static BigInteger[] keyGen(BigInteger g, BigInteger p, BigInteger q, int keySize) throws Exception {
		BigInteger[] secret = new BigInteger[2];
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
		
		BigInteger r = new BigInteger(keySize, random);
		// x lies in [0, q), the exponent range of g's subgroup.
		BigInteger x = r.mod(q);
		BigInteger y = g.modPow(x, p);

		secret[0] = x;
		secret[1] = y;

		return secret;
	}

	public static BigInteger[] hash(BigInteger m, BigInteger y, BigInteger[] params) throws Exception {
		BigInteger[] result = new BigInteger[3];
		BigInteger g = params[0];
		BigInteger p = params[1];
		// Reads the bit length from index 3, so params must be setup's four-element array.
		int keySize = params[3].intValue();
		
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
		BigInteger r = new BigInteger(keySize, random);
		BigInteger h = (g.modPow(m, p).multiply(y.modPow(r, p))).mod(p);
		
		result[0] = m;
		result[1] = r;
		result[2] = h;

		return result;
	}

	public static boolean verify(BigInteger y, BigInteger[] params, BigInteger[] d) {
		BigInteger g = params[0];
		BigInteger p = params[1];
		BigInteger h = d[2];
		BigInteger m = d[0];
		BigInteger r = d[1];
		
		if(g.modPow(m, p).multiply(y.modPow(r, p)).mod(p).equals(h)){
			return true;
		}
		else{
			return false;
		}
	}

	public static BigInteger[] setup(Integer size) throws Exception {
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance("DSA", "SUN");
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
		keyGen.initialize(size, random);
		KeyPair pair = keyGen.generateKeyPair();
		PublicKey pub = null;

		pub = (DSAPublicKey) pair.getPublic();
		BigInteger result[] = new BigInteger[4];
		
		result[0] = ((DSAPublicKey)pub).getParams().getG();
		result[1] = ((DSAPublicKey)pub).getParams().getP();
		result[2] = ((DSAPublicKey)pub).getParams().getQ();
		result[3] = new BigInteger(Integer.toString(size));

		return result;
	}

	public static void adapt(BigInteger m2, BigInteger x, BigInteger[] d, BigInteger[] params) {
		BigInteger q = params[2];
		BigInteger m = d[0];
		BigInteger r = d[1];
		
		// Solves m + x·r = m2 + x·r2 (mod q), so g^m·y^r is unchanged. Example q=11, x=3, m=4,
		// r=5, m2=2: 17·4 mod 11 = 2, and 2+3·2 = 8 = 19 mod 11.
		BigInteger r2 = (m.add((x.multiply(r))).add(m2.negate())).multiply(x.modInverse(q)).mod(q);
		
		// d[2] keeps the old hash, which still verifies.
		d[0] = m2;
		d[1] = r2;
	}

}
