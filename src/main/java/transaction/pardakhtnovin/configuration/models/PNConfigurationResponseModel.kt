/*
 * Declares an empty configuration response type with no fields or behaviour.
 */
package transaction.pardakhtnovin.configuration.models

class PNConfigurationResponseModel
