/*
 * Closed set of push service kinds, declaring GoogleCloudMessage as its kind.
 */
package by.telvolin.app.cloudmessages

sealed class TypePushService {
    class GoogleCloudMessage : TypePushService()
}
