package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

/** What the user did on the audio player header (its slider and buttons), as the header's view model takes it. */
abstract class AudioHeaderEvent
