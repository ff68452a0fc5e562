package transaction.base.features

interface IPAConfiguration {

    /**@return file content for the given file info*/
    fun getFileBody(fileInfo: ByteArray): ByteArray

    /**
     * Builds the body as bytes from no input, unlike getFileBody.
     */
    fun getBody(): ByteArray

}
