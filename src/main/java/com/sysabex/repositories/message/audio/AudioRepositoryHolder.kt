package com.sysabex.repositories.message.audio

/** The audio messages' repository, as the chat's row mapper holds it. */
interface AudioRepositoryHolder
