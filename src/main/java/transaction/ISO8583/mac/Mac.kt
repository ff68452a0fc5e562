package transaction.ISO8583.mac

/** The MAC classes the PSPs use are BouncyCastle's (bcprov) lightweight API under this package's names. */
typealias BlockCipher = org.bouncycastle.crypto.BlockCipher
typealias DESEngine = org.bouncycastle.crypto.engines.DESEngine
typealias ISO9797Alg3Mac = org.bouncycastle.crypto.macs.ISO9797Alg3Mac
typealias KeyParameter = org.bouncycastle.crypto.params.KeyParameter
