package transaction.ISOBeyranvand.exceptions

/** A message that can't be packed or read: a missing field, a bad length, a short buffer. */
class ISOException(message: String) : Exception(message)
