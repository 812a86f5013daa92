/*
 * Turns the lines of a chat export into people in a shared set. parseUsersLine returns a handler
 * to be called once per line, and every call writes into the same users set through
 * ImportPatterns.addUser, which keeps one entry per name and only raises the left flag on repeats.
 * A line must start with a date; its date prefix is cut off and the sender is taken. In group
 * chats, digit runs after "@" are added as numbers. Lines without a sender are read as English
 * group events when checkLanguageDependentPart is set.
 */
package com.sysabex.bip.ui.chat.importedchat

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity

internal fun ForwardMessageActivity.parseUsersLine(
    users: MutableSet<UserInfo>,
    isOneToOneChat: Boolean,
    checkLanguageDependentPart: Boolean,
): (String) -> Unit {
    return fun(line: String) {
        // Lines without a leading date, such as the later lines of a multi-line message, give 0
        // and add nothing.
        val timeStamp = line.getTimeStamp()
        if (timeStamp == 0L) return
        var userName: String? = line
        with(ImportPatterns) {
            userName = prefixRegex.replace(userName ?: "", "")
            // The date prefix is gone, so "31.12.20, 22:15 - Ali: hi" is now " - Ali: hi" and the
            // sender is Ali. An event line such as " - Ali left" has no ": ", gives no sender, and
            // is left for the event parsing below.
            val sender = USERNAME_SEPARATOR_REGEX.find(userName ?: "")?.value
            if (!sender.isNullOrEmpty()) addUser(users, sender, isLeft = false)

            // Every " - " is dropped, also inside message text, so " - Ali: hi" becomes "Ali: hi"
            // and event lines start with the actor's name, which the keyword splits below rely on.
            userName = (userName ?: "").replace(" - ", "")

            if (!isOneToOneChat) {
                // "Ali: hi @905551234567 there" splits into "Ali: hi " and "905551234567 there".
                // Pieces longer than 6 characters that start with a digit stay, the piece before
                // the first "@" included, and each is cut to its leading digits: 905551234567.
                val list = (userName?.split('@') ?: listOf())
                    .filter { s -> s.length > 6 && s[0].isDigit() }
                    .map { v -> v.toCharArray().takeWhile { it.isDigit() }.joinToString("") }

                // Numbers of 1000000 or less are skipped, and so are digit runs too long for a
                // Long, which give null. Going through Long drops leading zeros, so 0123456789 is
                // added as 123456789.
                list.forEach { u ->
                    u.toLongOrNull()?.takeIf { it > 1000000L }
                        ?.let { addUser(users, it.toString(), include = true) }
                }
            }

            // The keywords are tried in the order created, added, joined, left, removed, and the
            // first found decides the branch, so "Ali added Bob" never reaches the left or removed
            // checks.
            if (checkLanguageDependentPart && sender.isNullOrEmpty()) {
                val createGroupMessage = userName?.let { findKeyword(it, CREATE_GROUP) } ?: ""
                when {
                    createGroupMessage.isNotEmpty() -> {
                        // The keyword is stripped when the line starts with it; otherwise the text
                        // before it is the creator. The result is added as one user.
                        userName = userName?.let { if (it.startsWith(createGroupMessage)) it.removePrefix(createGroupMessage) else it.substringBefore(createGroupMessage) }
                        // "Ali created group "Trip"" leaves Ali; a creator written as "You" is not
                        // added.
                        if (userName?.isInvalidName() == false) addUser(users, userName)
                        AppLogger.log("ImportUsers", "parseCreateGroupEvent done")
                    }

                    else -> {
                        val addUserMessage = userName?.let { findKeyword(it, ADD_USERS) } ?: ""
                        when {
                            addUserMessage.isNotEmpty() -> {
                                // "Ali added Can, Deniz and Ece" splits into "Ali" and "Can, Deniz
                                // and Ece"; the adder's piece is added too, and the second piece
                                // gives Can, Deniz and Ece, all with isLeft = false.
                                userName?.split(addUserMessage)
                                    ?.filter { it.isNotEmpty() && !it.isInvalidName() }
                                    ?.forEach { added ->
                                        val listSeparator = userName?.let { it1 -> findKeyword(it1, LIST_SEPARATOR) } ?: ""

                                        when {
                                            listSeparator.isNotEmpty() -> {
                                                added.split(listSeparator)
                                                    .filter { it.isNotEmpty() }
                                                    .flatMap { it.splitNames() }
                                                    .forEach { user -> addUser(users, user, isLeft = false) }
                                            }

                                            else -> {
                                                // Without a comma, "Can and Deniz" still gives both
                                                // names through splitNames.
                                                added.splitNames().forEach { user -> addUser(users, user, isLeft = false) }
                                            }
                                        }
                                    }
                                AppLogger.log("ImportUsers", "parseAddUsersEvent done")
                            }

                            else -> {
                                var joinedInviteLinkMessage = userName?.let { findKeyword(it, JOINED_INVITE_LINK) } ?: ""
                                when {
                                    joinedInviteLinkMessage.isNotEmpty() -> {
                                        // "Ali joined using this group's invite link" splits into
                                        // "Ali" and an empty piece, which the filter drops, so
                                        // only Ali is added.
                                        userName?.split(joinedInviteLinkMessage)?.filter { it.isNotEmpty() && !it.isInvalidName() }
                                            ?.forEach { user ->
                                                if (user.isNotEmpty()) {
                                                    addUser(users, user, isLeft = false)
                                                }
                                            }
                                        AppLogger.log("ImportUsers", "parseJoinedInviteLinkEvent done")
                                    }

                                    else -> {
                                        val leftUserMessage = userName?.let { findKeyword(it, LEFT_USERS) } ?: ""
                                        when {
                                            leftUserMessage.isNotEmpty() -> {
                                                // "Can and Deniz left" gives Can and Deniz marked as
                                                // left; a person already in the set keeps their
                                                // entry and only has isLeft set.
                                                userName?.split(leftUserMessage)?.filter { it.isNotEmpty() && !it.isInvalidName() }
                                                    ?.forEach { left ->
                                                        val listSeparator = userName?.let { it1 -> findKeyword(it1, LIST_SEPARATOR) } ?: ""

                                                        when {
                                                            listSeparator.isNotEmpty() -> {
                                                                left.split(listSeparator)
                                                                    .filter { it.isNotEmpty() }
                                                                    .flatMap { it.splitNames() }
                                                                    .forEach { user -> addUser(users, user, isLeft = true) }
                                                            }

                                                            else -> {
                                                                left.splitNames().forEach { user -> addUser(users, user, isLeft = true) }
                                                            }
                                                        }
                                                    }
                                                AppLogger.log("ImportUsers", "parseLeftUsersEvent done")
                                            }

                                            else -> {
                                                val removeUserMessage = userName?.let { findKeyword(it, REMOVE_USERS) } ?: ""
                                                when {
                                                    removeUserMessage.isNotEmpty() -> {
                                                        // Each piece is split into names as in the left
                                                        // branch and passed on with isLeft = true.
                                                        userName?.split(removeUserMessage)?.filter { it.isNotEmpty() && !it.isInvalidName() }
                                                            ?.forEach { removed ->
                                                                val listSeparator = userName?.let { it1 -> findKeyword(it1, LIST_SEPARATOR) } ?: ""

                                                                when {
                                                                    listSeparator.isNotEmpty() -> {
                                                                        removed.split(listSeparator)
                                                                            .filter { it.isNotEmpty() }
                                                                            .flatMap { it.splitNames() }
                                                                            .forEach { user -> addUser(users, user, isLeft = true) }
                                                                    }

                                                                    else -> {
                                                                        removed.splitNames()
                                                                            .forEach { user -> addUser(users, user, isLeft = true) }
                                                                    }
                                                                }
                                                            }
                                                        AppLogger.log("ImportUsers", "parseRemoveUsersEvent done")
                                                    }

                                                    else -> {}
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
