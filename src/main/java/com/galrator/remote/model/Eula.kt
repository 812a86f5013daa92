package com.galrator.remote.model

/** A wallet terms text (EULA) a dialog binding is given; no binding reads a field of it. */
class Eula : java.io.Serializable
