package com.jaltafen.paipai_wrong_book.response

/**
 * Response of an endpoint whose payload no code reads yet, so it carries no fields.
 */
class UserGetInviteInfo
