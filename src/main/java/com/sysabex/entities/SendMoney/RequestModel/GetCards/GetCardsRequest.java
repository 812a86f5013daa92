package com.sysabex.entities.SendMoney.RequestModel.GetCards;

/** SendMoneyService's getCards body; no caller sets a field. */
public class GetCardsRequest {
}
