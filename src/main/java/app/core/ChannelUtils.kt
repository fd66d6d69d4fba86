/*
 * Declares a channel helper class with an empty companion object.
 */
package app.core

class ChannelUtils : ChannelsBase() {
    companion object
}
