/*
 * Maps each server endpoint the app calls to an enum constant holding its relative path, and
 * derives from that path the full request, download, image and share addresses. Every constant
 * goes through the same construction during class initialisation: the instance field initialisers
 * first build the base addresses from the host field, most of them passed through server() so the
 * system property fjf.server can redirect them, and then the constructor appends the trimmed path
 * to each base. The getters only return these precomputed strings, so nothing changes after the
 * enum has loaded. The static helpers server() and mqtt() read system properties on every call,
 * but the constants see fjf.server only as it was when the class first loaded.
 */
package com.valnovo.fujinfamily.bean;

/**
 * Each constant wraps one path string, and all derived addresses are instance fields, so every
 * constant has its own copies, computed once in the constructor. Constants are compared by
 * identity, not by path. Two constants with the same path, such as queryAnnounceById and
 * queryPubById, therefore stay distinct in switch statements and maps even though all their
 * getters return equal strings.
 */
public enum Urls {
	/**
	 * base has an empty path, so its value is exactly baseUrl and its realValue is the empty
	 * string. baseResource and baseLoad end with a slash, so a file name appended to them forms a
	 * further segment; concat adds no separator of its own. loadImage further down carries the
	 * same path as baseLoad, so every getter returns equal strings for the two.
	 */
	base(""), baseResource("resources/"), baseLoad("resources/download/"),

	/**
	 * These two take an absolute address, already run through server() during class
	 * initialisation, in place of a relative path. getRealValue therefore returns the full
	 * address, while value and the other derived fields put a base in front of it. If fjf.server
	 * is set when the class loads, the scheme and host inside this argument are replaced as well;
	 * setting it later has no effect here.
	 */
	wwwbaseLoad(server("https://www.portal.example/fjzj/resources/download/")),
	imagePath(server("https://www.portal.example/fjzj/resources/download/")),

	/**
	 * Relative paths without a leading slash are appended straight after the trailing slash of
	 * baseUrl. For example, queryGroupTuan gives baseUrl followed by
	 * nau/groupon_queryWaresByCategoryNo.action. The first segment of each path is plain text to
	 * this enum, which applies no rule by prefix.
	 */
	queryGroupTuan("nau/groupon_queryWaresByCategoryNo.action"), queryGroupShang(
			"nau/groupon_queryShopByCategoryNo.action"),

	// 公告相关功能
	validLocalMenus("nau/announcement_validLocalMenus.action"), queryPubtabsByToken(
			"au/queryUserMenus.action"), signAutographSalary("au/signAutographSalary.action"), insertUserFavoriteBatch(
			"au/personalsetupservice_insertUserFavoriteBatch.action"), writeExceptionInfo("nau/addAppExceptionLog.action"),
	
	//更新app推广点击相关数据
	updateMenuClickCount("nau/updateMenuClickCount.action"),updateAdvertFlowCount("nau/updateAdvertCarouselHiss.action"),
	
	/**
	 * Declaration order sets ordinal() and the order of values(). Inserting or moving a constant
	 * therefore shifts the ordinal of every constant after it, and anything that stores ordinals
	 * would then read different constants. Several constants share one source line here, separated
	 * by commas.
	 */
	testRequestUrl("grouponNau/findRequestUrl.action"),addPrise("nau/announcementMsg_addPrise.action"),
	queryMsgFirst3("nau/announcementMsg_queryMsgFirst3.action"),queryMessageCount("nau/announcementMsg_queryMessageCount.action"),
	saveReply("au/announcementMsg_saveReply.action"),queryMessageByDocID("nau/announcementMsg_queryMessageByDocID.action"),
	queryMessageByUserNo("au/announcementMsg_queryMessageByUserNo.action"),
	
	//证明功能
	queryColumnDesc("hr/certificateApply_queryColumnDesc.action"),queryColumnDescAndValue("hr/certificateApply_queryColumnDescAndValue.action"),
	queryWageTaxInfo("hr/queryWageTaxInfo.action"),
	
	/**
	 * queryAnnounceById here and queryPubById a few lines down carry the same path, so their
	 * getters return equal strings. Editing one path leaves the other unchanged.
	 */
	queryAnnounceById("nau/announcement_queryAnnounceById.action"), syncUserMenus("au/updateUserMenus.action"), 
	queryGroupCategory("nau/groupon_queryCategoriesByParentCategoryNo.action"), queryGongLatestPubs(
			"au/announcement_queryGongNewestAnnounce.action"), queryLatestPubs("au/announcement_queryNewestAnnounce.action"), queryCategoryPubs(
			"au/announcement_queryCategoryAnnounce.action"), queryNauLatestPubs(
			"nau/announcement_queryNewestAnnounce.action"), queryNauCategoryPubs(
			"nau/announcement_queryCategoryAnnounce.action"), queryConditionPubs(
			"au/announcement_queryConditionAnnounce.action"),

	/**
	 * In this wrapped layout a constant's name and opening parenthesis end one line and its path
	 * string opens the next. When moving or deleting an entry, the name and the string that
	 * follows must be kept together, or a path ends up bound to the wrong constant.
	 */
	queryAdverts("nau/welcomeService_queryAllAdvert.action"), queryPubById(
			"nau/announcement_queryAnnounceById.action"), queryShopById(
			"nau/groupon_queryShopById.action"), queryWaresById(
			"nau/groupon_queryWaresById.action"),

	/**
	 * Each name here opens its argument list at the end of a line, with its path on the next line.
	 * insertGuardEmpSign, for instance, is bound to the empManualSign path on the line after it,
	 * not to the path earlier on its own line.
	 */
	queryPosXfdataByEmpNoAndDay("au/employeeSearch_queryPosXfdataByEmpNoAndDay.action"), queryPosXfdataByEmpNoAndDStartDateAndEndDate(
			"au/employeeSearch_queryPosXfdataByEmpNoAndDStartDateAndEndDate.action"), queryPosXfdataByEmpNoAndDStartDateAndEndDateForDetail(
			"au/employeeSearch_queryPosXfdataByEmpNoAndDStartDateAndEndDateForDetail.action"), queryMonthPosXfSumByEmp(
			"au/employeeSearch_queryMonthPosXfSumByEmp.action"), queryYearPosXfSumByEmp(
			"au/employeeSearch_queryYearPosXfSumByEmp.action"), queryAtteemploymentByEmpNoAndDateStr(
			"au/employeeSearch_queryAtteemploymentByEmpNoAndDateStr.action"), queryAtteemploymentByEmpNoAndStartDate(
			"au/employeeSearch_queryAtteemploymentByEmpNoAndStartDateStrAndEndDateStr.action"), queryOvertimeByEmprNoAndDate(
			"au/employeeSearch_queryOvertimeByEmprNoAndDate.action"), queryLavDetailByEmpNoAndDate(
			"au/employeeSearch_queryLavDetailByEmpNoAndDate.action"), queryOverTimeByEmpNoAndMonth(
			"au/employeeSearch_queryOverTimeByEmpNoAndMonth.action"), insertGuardEmpSign(
			"hr/empManualSign_queryEmployeeDetail.action"), queryLavDetailBetweenStartAndEndDate(
			"au/employeeSearch_queryLavDetailBetweenStartAndEndDate.action"), queryCashGiftByEmpNo(
			"au/employeeSearch_queryCashGiftByEmpNo.action"), queryAlloanceByEmpNo(
			"au/employeeSearch_queryAlloanceByEmpNo.action"), querySalaryDetailByEmpNoAndDate(
			"au/employeeSearch_querySalaryDetailByEmpNoAndDate.action"), queryWagesPlus(
			"au/employeeSearch_queryWagesPlus.action"),

	/**
	 * Paths in this group start with their own first segment and are joined the same way as every
	 * other constant; the enum adds no per-group base.
	 */
	querySalaryReport("hr/wageInfo_querySalaryReport.action"), queryOverWorks(
			"hr/wageInfo_queryOverWorks.action"), queryNoWorks(
			"hr/wageInfo_queryNoWorks.action"), queryDelayAndLeave(
			"hr/wageInfo_queryDelayAndLeave.action"), queryLeaves(
			"hr/wageInfo_queryLeaves.action"), queryDormitoryByEmpNoAndMonth(
			"hr/wageInfo_queryDormitoryByEmpNoAndMonth.action"), queryCardException(
			"hr/wageInfo_queryCardException.action"),

	/**
	 * signSalaryArray's path has a capital S after the underscore. The string is used as written,
	 * because trim removes only surrounding whitespace and never changes case.
	 */
	signSalary("au/employeeSearch_signSalary.action"), signSalaryArray(
			"au/employeeSearch_SignSalaryArray.action"), updateIsAgreeEsalary(
			"au/affirmESalary.action"), queryComplaintsByMonth(
			"hr/wageInfo_queryComplaintsByMonth.action"),

	/**
	 * uploadWeChatHeadImg's path starts with a slash, which concat keeps. That constant's value
	 * therefore has baseUrl's trailing slash followed by this one, while its baseValue, built on
	 * baseFileUrl (which has no trailing slash), gets a single slash.
	 */
	queryPk("login/queryPk.action"), login("login/doLogin.action"), validUserPassword(
			"nau/validUserPassword.action"), weChatLogin(
			"login/loginFromWeiXinForAndroid.action"), uploadWeChatHeadImg(
			"/login/uploadWeixinHeadImgForAndroid.action"), isNeedLinkUser(
			"login/login/isNeedLinkUser.action"), queryUserInfoByUserNo(
			"au/queryUserInfoByUserNo.action"), queryUserInfo("au/queryUser.action"), queryEmployeeInfo(
			"au/queryEmpInfo.action"), logout("au/logout.action"), queryTelByEmpNo(
			"nau/queryTelByUserNo.action"), queryEmpNameByEmpNo(
			"nau/queryEmpNameByEmpNo.action"), updateUserPasswor(
			"nau/updateUserPasswor.action"), updateUserPasswordByIdCard(
			"nau/updateUserPasswordByIdCard.action"), // 根据身份证找回密码
	/**
	 * The personalsetupservice paths here share a segment prefix but are independent constants. No
	 * field holds that prefix, so changing it means editing each string.
	 */
	uploadErrorLog("nau/uploadErrorLog.action"), insertUserInfo(
			"nau/insertUserInfo.action"), insertUserAndShopInfo(
			"nau/insertUserAndShopInfo.action"), queryUserFavoriteByEmpNo(
			"au/personalsetupservice_queryUserFavoriteByEmpNo.action"), insertUserFavorite(
			"au/personalsetupservice_insertUserFavorite.action"), deleteUserFavorite(
			"au/personalsetupservice_deleteFavorite.action"), deleteUserFavorites(
			"au/personalsetupservice_batchDeleteFavourite.action"), queryUserMessageByType(
			"au/personalsetupservice_queryUserMessageByType.action"), queryUserMessagesByType(
			"au/personalsetupservice_queryUserMessagesByType.action"), queryNoticeByBId(
			"hr/Notice_queryNoticeByBId.action"), queryUnreadedTypeMessageCount(
			"au/personalsetupservice_queryUnreadedTypeMessageCount.action"), queryTypeOrderCount(
			"au/personalsetupservice_queryTypeOrderCount.action"), queryUserUnReadedMessageCount(
			"au/personalsetupservice_queryUserUnReadedMessageCount.action"), queryUserSuperTypeMessageCount(
			"au/personalsetupservice_queryUserSuperTypeMessageCount.action"), deleteUserMessage(
			"au/personalsetupservice_deleteUserMessage.action"), deleteUserMessageByType(
			"au/personalsetupservice_deleteUserMessageByType.action"), deletePubUserMessage(
			"au/personalsetupservice_deletePubUserMessage.action"), queryFavoriteExsit(
			"au/personalsetupservice_queryFavoriteExsit.action"), queryPageHintByAppKeyPath("au/queryPageHintByAppKeyPath.action"),
	/**
	 * Several constants are packed onto this first line before the wrapped layout resumes. The
	 * comma after each closing parenthesis, not the line break, separates one constant from the
	 * next.
	 */
	queryLeavesByPage("hr/LeaveApply_queryLeavesByPage.action"), queryEmpName("hr/LeaveApply_queryEmpName.action"), queryDepartEmpListByName("au/user_queryDepartEmpListByName.action"), queryApplyType("hr/LeaveApply_queryApplyType.action"), queryLeaveType(
			"hr/LeaveApply_queryLeaveType.action"), queryMedicalRecord(
			"hr/LeaveApply_queryMedicalRecord.action"), queryHRLeavesDayByLeaveType(
			"hr/LeaveApply_queryHRLeavesDayByLeaveType.action"), deleteLeaveBById(
			"hr/LeaveApply_deleteLeaveBById.action"), insertLeave("hr/LeaveApply_insertLeave.action"), updateLeave(
			"hr/LeaveApply_updateLeave.action"), updateLeaveHState(
			"hr/LeaveApply_updateLeaveHState.action"), queryWorkClass(
			"hr/LeaveApply_queryWorkClass.action"), deleteLeave(
			"hr/LeaveApply_deleteLeave.action"), queryPersonalInfo(
			"hr/personalApply_queryPersonalInfo.action"), queryUserVcardInfo(
			"au/queryUserVcardInfo.action"), queryRealDay(
			"hr/LeaveApply_queryRealDay.action"), queryEmpClsInfo(
			"hr/LeaveApply_queryEmpClsInfo.action"), queryRegisterEmpsCount(
			"hr_nau/register_queryRegisterEmpsCount.action"), queryHeadSignDeptMapByUser(
			"au/employeeSearch_queryHeadSignDeptMapByUser.action"), queryIsInCalendar(
			"hr/LeaveApply_queryIsInCalendar.action"),

	/**
	 * Paths from here often start with a slash. Traced through the constructor,
	 * queryBonusGoodsInfo gets a realValue equal to the string as written and a baseValue equal to
	 * the host address directly followed by it. Its value is baseUrl followed by it, so baseUrl's
	 * slash and the path's own slash meet in value.
	 */
	queryBonusGoodsInfo(
			"/grouponNau/BonusGoods_queryBonusGoodsInfo.action"), queryAnnounceBonusGoods(
			"/grouponNau/BonusGoods_queryAnnounceBonusGoods.action"), queryBonusGoodsDetails(
			"/grouponAu/BonusGoods_queryBonusGoodsDetails.action"), queryBonusGoodsDetailsNoLogin(
			"/grouponNau/BonusGoods_queryBonusGoodsDetailsNoLogin.action"), queryAllOrderInfo(
			"/grouponNau/BonusGoods_queryAllOrderInfo.action"), queryBonusNoInfo(
			"/grouponAu/BonusGoods_queryBonusNoInfo.action"), queryAnnounceOrderInfo(
			"/grouponNau/BonusGoods_queryAnnounceOrderInfo.action"), insertOrder(
			"/grouponAu/BonusGoods_insertOrder.action"),

	/**
	 * Leading slashes are mixed within this group: queryOrders keeps one, while commitGetGoods and
	 * the entries after it do not. getRealValue returns each string exactly as declared, so code
	 * comparing real values sees that difference.
	 */
	queryBonusOrders(
			"/grouponAu/MyOrder_queryBonusOrders.action"), queryOrders("/grouponAu/Order_queryOrdersByStatus.action"), commitGetGoods(
			"grouponAu/Order_updateOrderStatus.action"), userConfirmReceive(
			"grouponAu/Order_userConfirmReceive.action"), orderPay(
			"grouponAu/Order_orderPay.action"), batchPayForOrder(
			"grouponAu/Order_batchPayForOrder.action"), getPaymentNo(
			"grouponAu/MyOrder_queryPaymentNo.action"), queryOrderById(
			"grouponAu/Order_queryOrderById.action"), insertWaresCommets(
			"grouponAu/Order_insertWaresCommets.action"), delOrder(
			"grouponAu/Order_deleteOrder.action"), queryPaymentNo(
			"grouponAu/Order_queryPaymentNo.action"), userDelayConfirmRec(
			"grouponAu/Order_userDelayConfirmRec.action"), notifySellerSendGoods(
			"grouponAu/Order_notifySellerSendGoods.action"),

	queryAllGroupItem(
			"/grouponNau/Group_queryAllGroupItem.action"), queryAllGroupItemOrderByQuantity(
			"/grouponNau/Group_queryAllGroupItemOrderByQuantity.action"), queryWillFinishGroupItem(
			"/grouponNau/Group_queryWillFinishGroupItem.action"), queryComingGroupItem(
			"/grouponNau/Group_queryComingGroupItem.action"), queryGroupItemInfo(
			"/grouponNau/Group_queryGroupItemInfo.action"), insertGroupNewOrder(
			"/grouponAu/Group_insertNewOrder.action"), updateOrderInfoState(
			"/grouponNau/Group_updateOrderInfoState.action"), queryAllOrder(
			"/grouponNau/Group_queryAllOrder.action"), queryAttributeInfo(
			"/grouponNau/Group_queryAttributeInfo.action"),

	addShopComplaintRecord(
			"/grouponAu/Shop_addShopComplaintRecord.action"), queryShopAndWaresInfoByShopId(
			"/grouponAu/Shop_queryShopAndWaresInfoByShopId.action"), setUpTwoChatForGrounp(
			"/grouponAu/shopCommunicationAction_setUpTwoChat.action"), queryPrivateMsgCurFiveRecordBeforeForGrounp(
			"/grouponAu/shopCommunicationAction_queryPrivateMsgCurFiveRecordBefore.action"), queryPrivateMsgCurTenRecordForGrounp(
			"/grouponAu/shopCommunicationAction_queryPrivateMsgCurTenRecord.action"), sendZlwChatMsgForGrounp(
			"/grouponAu/shopCommunicationAction_sendZlwChatMsg.action"), sendZlwChatMsgForGrounpNew(
			"/grouponAu/shopCommunicationAction_sendZlwChatMsgNew.action"), queryUserMsgCurrentRecordForGrounp(
			"/grouponAu/shopCommunicationAction_queryUserMsgCurrentRecord.action"), updateGroupChatPrivateMsgStateForGrounp(
			"/grouponAu/shopCommunicationAction_updateGroupChatPrivateMsgState.action"), updatePrivateChatMsgReadById("/grouponAu/shopCommunicationAction_updatePrivateChatMsgReadById.action"), deleteChartPrivateInfoForGrounp("/grouponAu/shopCommunicationAction_delZlwChatGroup.action"),

	/**
	 * Not every entry ends in .action; showHtmlView names a JSP page. The constructor does not
	 * inspect the suffix, so page paths get the same value, download, image and share forms as
	 * service paths.
	 */
	queryAllShops("/grouponNau/Shop_queryAllShops.action"), queryShopInfoById(
			"/grouponNau/Shop_queryShopInfoById.action"), queryWaresByShopId(
			"/grouponNau/Shop_queryWaresByShopId.action"), queryWaresInfo(
			"/grouponNau/Shop_queryWaresInfo.action"), queryShopWaresById(
			"/grouponNau/Shop_queryShopWaresById.action"), queryAllCommets(
			"/grouponNau/Shop_queryAllCommets.action"), queryShopsByType(
			"/grouponNau/Shop_queryShopsByType.action"), insertShopNewOrder(
			"grouponAu/Order_insertOrders.action"), queryShopsWithConditions(
			"grouponNau/Shop_queryShopsWithConditions.action"), queryBusinessCircle(
			"grouponNau/Shop_queryBusinessCircle.action"), queryShopCategory(
			"grouponNau/Shop_queryShopCategory.action"), recievHtmlDoc(
			"grouponNau/Shop_recievHtmlDoc.action"), showHtmlView(
			"zlw/other/showHtmlView.jsp"), queryUserBuyInfos(
			"/grouponAu/Order_queryUserBuyInfos.action"), queryShopHotAndNewestGoods(
			"/grouponNau/Shop_queryShopHotAndNewestGoods.action"), queryShopComplaintRecById(
			"/grouponNau/Shop_queryShopComplaintRecById.action"), replyContent(
			"/grouponAu/Shop_replyContent.action"),

	queryAllCommentsByShopId(
			"/grouponNau/Shop_queryAllCommentsByShopId.action"), queryCommentsByGoodsId(
			"/grouponNau/Shop_queryCommentsByGoodsId.action"), queryGoodsByShopId(
			"/grouponNau/Shop_queryGoodsByShopId.action"), queryFormModel(
			"workflow/workFlow_queryFormModel.action"), startProcessByFormNo(
			"workflow/workFlow_startProcessByFormNo.action"), queryOrderByUserOrderId(
			"workflow/workFlow_queryOrderInfoByUserOrderId.action"), taskHurry(
			"workflow/orderManger_taskHurry.action"),

	insertCashgift("hr/cashgiftApply_insertCashgiftApply.action"), updateCashgift(
			"hr/cashgiftApply_updateCashgift.action"), updateCashgiftApplyHState(
			"hr/cashgiftApply_updateCashgiftApplyHState.action"), deleteCashgiftApplyByBId(
			"hr/cashgiftApply_deleteCashgiftApplyByBId.action"), queryCashByLongevity(
			"hr/cashgiftApply_queryCashByLongevity.action"), queryCashgiftApply(
			"hr/cashgiftApply_queryCashgiftApply.action"), queryPrePerformanceByEmpNo(
			"hr/cashgiftApply_queryPrePerformanceByEmpNo.action"),

	queryEmpUnionInfo("au/queryEmpUnionInfo.action"), queryMembers(
			"au/queryUnionMembers.action"),

	queryDebitCards("hr/DebitCardApply_queryDebitCards.action"),

	queryOldCards("hr/DebitCardApply_queryOldCards.action"), queryBankInfo(
			"hr/DebitCardApply_queryBankInfo.action"), insertDebitCard(
			"hr/DebitCardApply_insertDebitCard.action"), updateDebitCard(
			"hr/DebitCardApply_updateDebitCard.action"), updateDebitCardState(
			"hr/DebitCardApply_updateDebitCardState.action"), deleteDebitCard(
			"hr/DebitCardApply_deleteDebitCard.action"),

	/**
	 * insertCashgiftApply in this group points at a certificateApply path. The constant name and
	 * the path are independent, and every derived address is built only from the path given to the
	 * constructor.
	 */
	queryCertificateApply(
			"hr/certificateApply_queryCertificateApply.action"), insertCashgiftApply("hr/certificateApply_insertCashgiftApply.action"), updateCertificateApply("hr/certificateApply_updateCertificateApply.action"), updateCertificateApplyHState(
			"hr/certificateApply_updateCertificateApplyHState.action"), deleteCertificateApplyByBId(
			"hr/certificateApply_deleteCertificateApplyByBId.action"),

	querySpecialWomanApply(
			"hr/specialWomanApply_querySpecialWomanApply.action"), insertWomanApply(
			"hr/specialWomanApply_insertWomanApply.action"), updateWomanApply(
			"hr/specialWomanApply_updateWomanApply.action"), updateWomanApplyHState(
			"hr/specialWomanApply_updateWomanApplyHState.action"), deleteWomanApplyByBId(
			"hr/specialWomanApply_deleteWomanApplyByBId.action"), queryAreas(
			"hr/specialWomanApply_queryAreas.action"), queryWomenWorkClass(
			"hr/specialWomanApply_queryWomenWorkClass.action"),

	isChecked("hr/LeaveApply_isChecked.action"),

	savePersonalApplys("hr/personalApply_savePersonalApplys.action"), queryPersonalApplys(
			"hr/personalApply_queryPersonalApplys.action"), insertInfoEditApply(
			"hr/personalApply_insertInfoEditApply.action"), updateInfoEditApplyState(
			"hr/personalApply_updateInfoEditApplyState.action"), updateInfoEditApplyStateById(
			"hr/personalApply_updateInfoEditApplyStateById.action"), deletePersonalApply(
			"hr/personalApply_deletePersonalApply.action"), getIsLastLoginTerminal(
			"hr/personalApply_getIsLastLoginTerminal.action"),

	/**
	 * These paths start with a slash and then their first segment, unlike the hr entries above.
	 * updateUserInfos and updateUserInfo differ by one letter in both name and path, so picking
	 * the wrong one still compiles.
	 */
	queryPersonalInfoByEmpNo("/hr_nau/queryPersonalInfo.action"), savePhoneWhenNoLogin(
			"/hr_nau/savePhoneWhenNoLogin.action"), updateInfoEditApplyStateWhenNoLogin(
			"/hr_nau/updateInfoEditApplyStateWhenNoLogin.action"), updateUserInfos(
			"/au/updateUserInfos.action"), updateUserInfo(
			"/au/updateUserInfo.action"),

	queryCardExcepts("hr/CardExceptApply_queryCardExcepts.action"), insertCardExcept(
			"hr/CardExceptApply_insertCardExcept.action"), queryMenJin(
			"hr/CardExceptApply_queryMenJin.action"), queryIdNoArea(
			"hr/CardExceptApply_queryIdNoArea.action"), deleteCardExceptById(
			"hr/CardExceptApply_deleteCardExceptById.action"), updateCardExcept(
			"hr/CardExceptApply_updateCardExcept.action"), updateCardExceptStateById(
			"hr/CardExceptApply_updateCardExceptStateById.action"), queryCardExceptCount(
			"hr/CardExceptApply_queryCardExceptCount.action"), queryMenJinInfos(
			"hr/CardExceptApply_queryMenJinInfos.action"), submitCardExceptById(
			"hr/CardExceptApply_submitCardExceptById.action"),

	queryMovieInfoNew("hr/MoviesApply_queryMovieInfoNew.action"), insertUserMovieInfo(
			"hr/MoviesApply_insertUserMovieInfo.action"), queryMovieRecord(
			"hr/MoviesApply_queryMovieRecord.action"), deleteMovieRecordById(
			"hr/MoviesApply_deleteMovieRecordById.action"), queryRestaurants(
			"au/dish_queryRestaurants.action"), queryDishes(
			"au/dish_queryDishes.action"), addPraise("au/dish_addPraise.action"), delPraise(
			"au/dish_delPraise.action"), queryComplaints(
			"au/complaint_queryComplaints.action"), submitComplaint(
			"au/complaint_submitComplaint.action"), queryAnnounceForDish(
			"nau/announcement_queryAnnounceForDish.action"), queryDishesByCondition(
			"au/dish_queryDishesByCondition.action"),

	/**
	 * queryRequestSongs starts with a slash and a different first segment, while the other
	 * RequestSong entries do not. Each form is kept exactly as written.
	 */
	queryRequestSongs("/hr_nau/RequestSong_queryRequestSongs.action"), queryRequestSongsByEmp(
			"hr/RequestSong_queryRequestSongsByEmp.action"), queryInfoByEmpNo(
			"hr/RequestSong_queryInfoByEmpNo.action"), queryEmpInfo(
			"hr/RequestSong_queryUserInfo.action"), submitRequestSong(
			"hr/RequestSong_submitRequestSong.action"), voiceUpload(
			"hr/voiceUpload.action"),

	/**
	 * queryConnectType's path is a folder with slashes at both ends, and loadAgreement's is a bare
	 * page name, so its value is baseUrl followed directly by that file name. The other entries on
	 * this long run are ordinary relative service paths.
	 */
	queryShopWaresByShopId("nau/groupon_queryShopWaresByShopId.action"), queryVersion(
			"login/queryAVersion.action"), validToken("au/validToken.action"), queryUserMessages(
			"au/personalsetupservice_queryUserMessageAfterDateByUserNo.action"), changeUserEmail(
			"au/changeEmail.action"), changeUserPass("au/changeUserPass.action"), updateMobilePhone("au/updateMobilePhone.action"), changeUserTel(
			"au/changeTelphone.action"), queryPubMessages(
			"nau/queryPubMessages.action"), queryAdvertByPosition(
			"nau/welcomeService_queryAdvertByPosition.action"), queryAllFloatAdvert(
			"nau/welcomeService_queryAllFloatAdvert.action"), addAdvertClick(
			"nau/welcomeService_findAdvertForClick.action"), queryPdParameterValues(
			"nau/queryPdParameterValues.action"), queryHoliday(
			"au/employeeSearch_queryEmployeeHoliday.action"), loadAgreement(
			"xieyi.jsp"), validUserDevice("login/validUserDevice.action"), joinUnion(
			"au/joinUnion.action"), queryConnectType("/nw/"), sendSmsCode(
			"nau/querySmsCode.action"), autoLogin("nau/autoLogin.action"), queryDormitory(
			"au/employeeSearch_queryEmpDormitories.action"), queryDisReport(
			"au/employeeSearch_queryEmpDisReportPubs.action"), queryDisReportDetail(
			"au/employeeSearch_queryEmpDisReportDetail.action"), queryEducationScore(
			"au/employeeSearch_queryEducationScore.action"), queryCountInfo(
			"au/employeeSearch_queryCountInfo.action"), queryInsurance(
			"au/employeeSearch_queryInsurance.action"), queryExpressInfoForInit(
			"au/employeeSearch_queryExpressInfoForInit.action"), queryExpressInfo(
			"au/employeeSearch_queryExpressInfo.action"), queryExpressDetail(
			"au/employeeSearch_queryExpressDetail.action"), updatePushTask(
			"au/personalsetupservice_updatePushTask.action"), updateUserMessage(
			"au/personalsetupservice_updateUserMessage.action"), updateUserMessageByNoticeType(
			"au/personalsetupservice_updateUserMessageByNoticeType.action"), updatePubUserMessageReaded(
			"au/personalsetupservice_updatePubUserMessageReaded.action"), readUserMessageByType(
			"au/personalsetupservice_readUserMessageByType.action"), updateUserMessages(
			"au/personalsetupservice_updateUserMessages.action"), updatePubUserMessageReadeds(
			"au/personalsetupservice_updatePubUserMessageReadeds.action"), updateUserMessageByLink(
			"au/personalsetupservice_updateUserMessageByLink.action"), queryUserMsgUnreadedNum(
			"au/personalsetupservice_queryExistUserUnReadedMsg.action"), querySalaryInfoStartDate(
			"au/employeeSearch_querySalaryInfoStartDate.action"), readUserMessages(
			"au/personalsetupservice_readUserMessages.action"),

	/**
	 * qssImageBaseUrl, at the end of this group, again passes an absolute address through server()
	 * instead of a relative path. If fjf.server is set at load time, its scheme and host are
	 * replaced too, and getRealValue returns the resulting address.
	 */
	queryPaperNoJoinWhenLogin(
			"au/questionnaire_queryPaperNoJoinWhenLogin.action"), queryPaperJoinedWhenLogin(
			"au/questionnaire_queryPaperJoinedWhenLogin.action"), queryPaperNoJoinWhenNoLogin(
			"nau/questionnaire_queryPaperNoJoinWhenNoLogin.action"), queryPaperJoinedWhenNoLogin(
			"nau/questionnaire_queryPaperJoinedWhenNoLogin.action"), queryTargetEmpProps(
			"nau/questionnaire_queryTargetEmpProps.action"), queryQuestionsByPaperNo(
			"nau/questionnaire_queryQuestionsByPaperNo.action"), queryQuestionsByPaperNo1(
			"au/questionnaire_queryQuestionsByPaperNo.action"), queryAnswersByUserNo(
			"au/questionnaire_queryAnswersByUserNo.action"), queryAnswersByTerminalNo(
			"nau/questionnaire_queryAnswersByTerminalNo.action"), saveAnswersByUserNo(
			"au/questionnaire_saveAnswersByUserNo.action"), saveAnswersByTerminalNo(
			"au/questionnaire_saveAnswersByTerminalNo.action"), queryReport(
			"nau/questionnaire_queryReport.action"), qssImageBaseUrl(
			server("http://10.65.3.40/fjzj/resources/download/qss/")),

	/**
	 * Each vote constant here pairs by name with a questionnaire constant above but points at its
	 * own path. The two groups share no fields.
	 */
	queryVoteNoJoinWhenLogin("au/vote_queryPaperNoJoinWhenLogin.action"), queryVoteJoinedWhenLogin("au/vote_queryPaperJoinedWhenLogin.action"), queryVoteNoJoinWhenNoLogin("au/vote_queryPaperNoJoinWhenNoLogin.action"), queryVoteJoinedWhenNoLogin("au/vote_queryPaperJoinedWhenNoLogin.action"), queryVoteTargetEmpProps("au/vote_queryTargetEmpProps.action"), queryVoteQuestionsByPaperNo("au/vote_queryQuestionsByPaperNo.action"), queryVoteAnswersByUserNo("au/vote_queryAnswersByUserNo.action"), queryVoteAnswersByTerminalNo(
			"au/vote_queryAnswersByTerminalNo.action"), saveVoteAnswersByUserNo(
			"au/vote_saveAnswersByUserNo.action"), saveVoteAnswersByTerminalNo(
			"au/vote_saveAnswersByTerminalNo.action"), queryVoteReport(
			"au/vote_queryReport.action"),

	queryUserHealthByDeDate("au/employeeSearch_queryUserHealthByDeDate.action"), queryHealthCheckInfo(
			"au/employeeSearch_queryUserHealth.action"), queryUserHealthDeType(
			"au/employeeSearch_queryUserHealthDeType.action"), queryFirstCheckYear("au/employeeSearch_queryFirstCheckYear.action"), signAutographHealth(
			"au/signAutographHealth.action"),

	/**
	 * The Contribute group switches to one constant per line partway through. Both layouts compile
	 * the same way, and each line still relies on its closing comma to separate it from the next
	 * constant.
	 */
	queryContributeInfo("hr/Contribute_queryContributeInfo.action"), queryContributeNumByMonth(
			"hr/Contribute_queryContributeNumByMonth.action"), queryContributeNumByYear(
			"hr/Contribute_queryContributeNumByYear.action"), 
	queryEmpContributeNum("hr/Contribute_queryEmpContributeNum.action"),
	queryContributeUserInfoById("hr/Contribute_queryContributeUserInfoById.action"),
	saveContributeUserInfo("hr/Contribute_saveContributeUserInfo.action"),
	submitContributeUserInfo("hr/Contribute_submitContributeUserInfo.action"),
	queryUserContributeRank("hr/Contribute_queryUserContributeRank.action"),
	queryLatestRecords("hr/Contribute_queryLatestRecords.action"),
	queryContributeSubject("hr/Contribute_queryContributeSubject.action"), 
	queryContributeRecordByTypeNo("hr/Contribute_queryContributeRecordByTypeNo.action") , 
	queryExcellentRecordByEmpNo("hr/Contribute_queryExcellentRecordByEmpNo.action"),
	queryUserPraiseNumById("hr/Contribute_queryUserPraiseNumById.action"),
	updateContPriseNum("hr/Contribute_updateContPriseNum.action"),
	insertPraiseMessage("hr/Contribute_insertPraiseMessage.action"),
	queryContMessage("hr/Contribute_queryContMessage.action"),
	saveContMessage("hr/Contribute_saveContMessage.action"),
	saveReplyMessage("hr/Contribute_saveReplyMessage.action"),
	updateScanNum("hr/Contribute_updateScanNum.action"),
	deleteContMessage("hr/Contribute_deleteContMessage.action"),
	queryContributeByCon("hr/Contribute_queryContributeByCon.action"),
	querySecondContMessage("hr/Contribute_querySecondContMessage.action"),
	queryContributeRecordByEmpNo("hr/Contribute_queryContributeRecordByEmpNo.action"),
	queryContributeByStatus("hr/Contribute_queryContributeByStatus.action"),
	delContributeInfo("hr/Contribute_delContributeInfo.action"),

	/**
	 * querySucApply's path ends in ByApplyNo although its name does not. Requests use the path
	 * string, so the name alone does not show which service is called.
	 */
	querySucApplyByEmp("party/succour_querySucApplyByEmp.action"),
	querySucApply("party/succour_querySucApplyByApplyNo.action"),
	deleteSucApplyByApplyId("party/succour_deleteSucApplyByApplyId.action"),
	queryLoginUserActor("party/succour_queryLoginUserActor.action"),

	queryPayHistory("party/partyPayment_queryPayHistory.action") ,

	queryComplaint("party/partyComplaintRec_queryComplaints.action") ,
	saveComplaint("party/partyComplaintRec_saveComplaint.action") ,
	updateResultEvalById("party/partyComplaintRec_updateResultEvalById.action") ,
	queryExcellentComplaints("party/partyComplaintRec_queryExcellentComplaints.action") ,
		queryComplaintsById("party/partyComplaintRec_queryComplaintsById.action") ,

	queryActivityList("party/activity_queryActivityList.action") ,
	queryPaperHeadByDeptNo("party/activity_queryPaperHeadByDeptNo.action") ,
	submitActivityApply("party/activity_submitActivityApply.action") ,
	cancelEnter("party/activity_cancelEnter.action") ,
	queryActivityRequestByActivityId("party/activity_queryActivityRequestByActivityId.action") ,
	queryActivityByActivityId("party/activity_queryActivityByActivityId.action") ,
	
	queryAllUnions("party/union_queryAllUnions.action") ,
	queryUnionInfoById("party/union_queryUnionInfoById.action") ,
	submitUnionApply("party/union_submitUnionApply.action") ,
	
	queryRecordsByEmpNo("party/womanZone_queryRecordsByEmpNo.action"),
	queryAvailableRoomByAreaType("party/womanZone_queryAvailableRoomByAreaType.action"),
	queryAvailabelBedByRoomId("party/womanZone_queryAvailabelBedByRoomId.action") ,
	saveBedApply("party/womanZone_saveBedApply.action") ,
	deleteRoomApplyInfoById("party/womanZone_deleteRoomApplyInfoById.action"),
	queryRecentSpecialWomanApply("party/womanZone_queryRecentSpecialWomanApply.action") ,
	
	queryUnionMenu("party/policyAnnounce_queryUnionMenu.action") ,
	queryDocByMenuNo("party/policyAnnounce_queryDocByMenuNo.action") ,
	
	queryLast3Recommends("party/library_queryLast3Recommends.action") ,
	queryNew3Libers("party/library_queryNew3Libers.action") ,
	queryBookCategory("party/library_queryBookCategory.action") ,
	queryLibers("party/library_queryLibers.action") ,
	queryBookByCon("party/library_queryBookByCon.action") ,
	preloanBook("party/library_preloanBook.action") ,
	cancelPreloan("party/library_cancelPreloan.action") ,
	queryRecentLoanRec("party/library_queryRecentLoanRec.action") ,
	queryLoanRecs("party/library_queryLoanRecs.action") ,
	queryCurrentLoanRecs("party/library_queryCurrentLoanRecs.action") ,
	queryPreloanRecs("party/library_queryPreloanRecs.action") ,
	reLoan("party/library_reLoan.action") ,
	queryHot3Ebooks("party/library_queryHot3Ebooks.action") ,
	queryEbookCategory("party/library_queryEbookCategory.action") ,
	queryEbooks("party/library_queryEbooks.action") ,
	queryRecentReadEbook("party/library_queryRecentReadEbook.action") ,
	queryReadEbooks("party/library_queryReadEbooks.action") ,
	queryEbookByCon("party/library_queryEbookByCon.action") ,
	queryAllMyBooksInfo("party/library_queryAllMyBooksInfo.action") ,
	updateEbookReadRate("party/library_updateEbookReadRate.action") ,
	updateEbookClickNum("party/library_updateEbookClickNum.action") ,
	saveEbookReadRate("party/library_saveEbookReadRate.action") ,
	
	
	/**
	 * queryShopCouponListNau's path has a different first segment and lacks the coupon_ prefix of
	 * the three entries above it. Every path is used exactly as declared.
	 */
	queryUserCouponList("grouponAu/coupon_queryUserCouponList.action") ,
	queryShopCouponList("grouponAu/coupon_queryShopCouponList.action") ,
	queryUserCouponListByState("grouponAu/coupon_queryUserCouponListByState.action") ,
	saveUserCoupon("grouponAu/coupon_saveUserCoupon.action") ,
	queryShopCouponListNau("grouponNau/queryShopCouponList.action"),
	
	
	createWeichatPayOrder("alipay/weichatPay_createWeichatPayOrder.action") ,
	createAlipayOrder("alipay/Order_createAlipayOrder.action") ,
	createWapAlipayOrder("alipay/Order_createWapAlipayOrder.action") ,
	
	
	queryWaresCategory("grouponNau/waresCategory_queryWaresCategory.action") ,
	queryShopWaresCategory("grouponNau/waresCategory_queryShopWaresCategory.action"),
	queryAllShopWaresSubCateInfo("grouponNau/waresCategory_queryAllShopWaresSubCateInfo.action") ,
	queryGoodsWithConditions("grouponNau/Shop_queryGoodsWithConditions.action") ,
	queryShopWaresSubCateInfo("grouponNau/waresCategory_queryShopWaresSubCateInfo.action"),
	
	/**
	 * queryOrderInfoForRefund uses the same order-status path as queryOrders, but without the
	 * leading slash. Their realValue strings therefore differ by that one character.
	 */
	queryOrderInfoForRefund("grouponAu/Order_queryOrdersByStatus.action"),
	updateOrderStateToRefund("grouponAu/Order_updateOrderInfoToRefund.action") ,
	queryOrderNum("grouponAu/Order_queryOrdersNum.action") ,
	insertPayBackApply("grouponAu/payBackApply_insertPayBackApply.action") ,
	cancelPayBackApply("grouponAu/payBackApply_cancelPayBackApply.action") ,
	updatePayBackApply("grouponAu/payBackApply_updatePayBackApply.action") ,
	queryRefundOrders("grouponAu/Order_queryRefundOrders.action") ,
	
	queryRefundOrderInfoById("grouponAu/payBackApply_queryRefundOrderInfoById.action"),
	
	queryDeliveryDay3List("grouponAu/delivery_queryDeliveryDay3List.action"),
	queryPickPlaceList("grouponAu/delivery_queryPickPlaceList.action"),
	queryDeliveryDayList("grouponAu/delivery_queryDeliveryDayList.action"),
	
	/**
	 * The dating group starts in wrapped form and, from updateMatchApplyState on, moves to
	 * deeper-indented lines holding one or more constants each. The indentation has no meaning;
	 * all of them are top-level constants of this enum.
	 */
	setUpTwoChat("hr/dating_setUpTwoChat.action"), queryPrivateMsgCurFiveRecordBefore(
			"hr/dating_queryPrivateMsgCurFiveRecordBefore.action"), queryPrivateMsgCurTenRecord(
			"hr/dating_queryPrivateMsgCurTenRecord.action"), sendPrivateChatMsg(
			"hr/dating_sendPrivateChatMsg.action"), updateGroupChatPrivateMsgState(
			"hr/dating_updateGroupChatPrivateMsgState.action"), queryTop5(
			"hr/dating_queryTop5.action"), queryMemberByEmpNo(
			"hr/dating_queryMemberByEmpNo.action"), secretInfoApply(
			"hr/dating_secretInfoApply.action"), updateLikeNum(
			"hr/dating_updateLikeNum.action"), queryDatingMembers(
			"hr/dating_queryMembers.action"),insertMatchRec("hr/dating_insertMatchRec.action"),
			updateMatchApplyState("hr/dating_updateMatchApplyState.action"),
			updateSecretApplyState("hr/dating_updateSecretApplyState.action"),
			queryAdminRegionTwo("grouponAu/userAddress_queryAdminRegionTwo.action"),
			queryMemberByCon("hr/dating_queryMemberByCon.action"),
			queryMemberInfoByCon("hr/dating_queryMemberInfoByCon.action"),
			queryMatchList("hr/dating_queryMatchList.action"),querySecretApplyList("hr/dating_querySecretApplyList.action"),
			updateDatingMember("hr/dating_updateDatingMember.action"),insertInterestInfo("hr/dating_insertInterestInfo.action"),
			partCompany("hr/dating_partCompany.action"),queryColumnDescDegress("hr/dating_queryColumnDesc.action"),
			queryFlowerMemberInfo("hr/dating_queryFlowerMemberInfo.action"),queryMemberListByCon("hr/dating_queryMemberListByCon.action"),
			querySpecialActivity("hr/dating_querySpecialActivity.action"),insertActivityMember("hr/dating_insertActivityMember.action"),
			insertInterestInfoForLookedMe("hr/dating_insertInterestInfoForLookedMe.action"),queryInterestList("hr/dating_queryInterestList.action"),
			queryMemberForLookedMe("hr/dating_queryMemberForLookedMe.action"),queryMemberForMeInterested("hr/dating_queryMemberForMeInterested.action"),
			queryMemberForInterestedMe("hr/dating_queryMemberForInterestedMe.action"),queryLastestInterestMemeber("hr/dating_queryLastestInterestMemeber.action"),
			queryLastest3PubInfo("hr/dating_queryLastest3PubInfo.action"),queryAllPubInfo("hr/dating_queryAllPubInfo.action"),
			queryConditionAnnounce("hr/dating_queryConditionAnnounce.action"),updateInterestInfoReaded("hr/dating_updateInterestInfoReaded.action"),
			queryWaitNum("hr/dating_queryWaitNum.action"),queryStrangeMsgList("hr/dating_queryStrangeMsgList.action"),queryInterestMsgList("hr/dating_queryInterestMsgList.action"),
			queryPublicMsg("hr/dating_queryPublicMsg.action"),updatePublicMsgReaded("hr/dating_updatePublicMsgReaded.action"),
			deletePublicMsg("hr/dating_deletePublicMsg.action"),updateChartMsgReaded("hr/dating_updateChartMsgReaded.action"),
			deleteChartPrivateInfo("hr/dating_deleteChartPrivateInfo.action"),queryPartMsgUnReadNum("hr/dating_queryPartMsgUnReadNum.action"),
	//电商超市
	// 联盟推广店config各接口
	registerPromoterShop("groupmember/promoterShop_registerPromoterShop.action"),
	/**
	 * deletePromoterLogoImgs, two lines down, sits in the promoter group but uses an hr path. A
	 * constant's place in the list has no effect on its path.
	 */
	queryMyShop("groupmember/promoterShop_queryMyShop.action"),
	updatePromoterShopByBean("groupmember/promoterShop_updatePromoterShopByBean.action"),
	deletePromoterLogoImgs("hr/removeFileWithImgsUrl.action"),
	queryProCategorysForApp("groupmember/promoterShop_queryProCategorysForApp.action"),
	queryPromotedShopWaresByCate("groupmember/promoterShop_queryPromotedShopWaresByCate.action"),
	deletePromoterShopWare("groupmember/promoterShop_deletePromoterShopWare.action"),
	//商店订单等
	queryProOrderByStatus("groupmember/promoterShop_queryProOrderByStatus.action"),
	queryProOrderNum("groupmember/promoterShop_queryOrderNum.action"),
	queryProOrderByCon("groupmember/promoterShop_queryProOrderByCon.action"),
	queryOrderNumAndProfitForLastMonth("groupmember/promoterShop_queryOrderNumAndProfitForLastMonth.action"),
	queryOrderNumAndProfit("groupmember/promoterShop_queryOrderNumAndProfit.action"),
	queryOrderCountByDay("groupmember/promoterShop_queryOrderCountByDay.action"), 
	addToMyShop("groupmember/promoterShop_addToMyShop.action"),
	// 会员积分和余额
	queryUserBalance("groupmember/promoterShop_queryUserBalance.action"),queryUserBalanceHisByUserNo("groupmember/promoterShop_queryUserBalanceHisByUserNo.action"),
	
	//购物车
	insertShopingCart("grouponAu/userShopingCart_addBean.action"),queryCart("grouponAu/userShopingCart_queryByUserNo.action"),
	deleteShopingCart("grouponAu/userShopingCart_deleteById.action"),deleteShopingCarts("grouponAu/userShopingCart_deleteBatch.action"),
	updateShopingCartsBatch("grouponAu/userShopingCart_updateBatch.action"),
	updateShopingCartAttrGroupId("grouponAu/userShopingCart_updateShopingCartAttrGroupId.action"), 
	
	updateOrdersStatus("grouponAu/Order_updateOrdersStatus.action"),
	queryUserBuyInfosForCart("grouponAu/Order_queryUserBuyInfosForCart.action"),
	queryDeliveryRegion("grouponAu/Order_queryDeliveryRegion.action"),
	//个人中心---金社保账户转移
	queryTransferRecs("hr/insuTransfer_queryTransferRecs.action"),
	deleteTransferById("hr/insuTransfer_deleteTransferById.action"),
	saveTransfer("hr/insuTransfer_saveTransfer.action"),
	submitTransfer("hr/insuTransfer_submitTransfer.action"),
	//个人中心---档案预约
	queryReportRecs("hr/reimburseArchive_queryReportRecs.action"),
	queryCurrentSetlReportByType("hr/insuReimburse_queryCurrentSetlReportByType.action"),
	deleteReportById("hr/reimburseArchive_deleteReportById.action"),
	saveReport("hr/reimburseArchive_saveReport.action"),
	submitReport("hr/reimburseArchive_submitReport.action"),
	//个人中心---金社保回访记录
	queryInsuReimburseOverSettle("hr/insuReimburse_queryOverSettleRecs.action"),
	//个人中心---金社保结算
	queryInsuReimburse("hr/insuReimburse_querySettleRecs.action"),
	deleteInsuReimburse("hr/insuReimburse_deleteSettleById.action"),
	saveInsuReimburse("hr/insuReimburse_saveSettle.action"),
	submitInsuReimburse("hr/insuReimburse_submitSettle.action"),
	//个人中心---会员基金提取
	queryFundWithdraw("hr/fundApply_queryFundApplyRecs.action"),
	queryUserBankCardNo("hr/fundApply_queryUserBankCardNo.action"),
	deleteFundApply("hr/fundApply_deleteFundApplyById.action"),
	saveFundWithdraw("hr/fundApply_saveFundApply.action"),
	submitFundWithdraw("hr/fundApply_submitFundApply.action"),
	submitFundWithdrawSignName("hr/submitFundApplyForSign.action"),
	//通用-附件上传
	uploadFilesDefault("au_file/uploadFiles.action"), uploadFileDefault("au_file/uploadFile.action")
	,removeFileDefault("au_file/removeFile.action"),removeFileByGroupIdDefault("au_file/removeFileByGroupId.action")
	,removeAllFileByGroupNoDefault("au_file/removeAllFileByGroupNo.action") ,queryAffixDemand("au_file/queryAffixDemand.action"),
	//访问图片
	loadImage("resources/download/"),
	//个人附件
	uploadImgs("hr/permissionImgUpload.action"), uploadImgsnau("nau/uploadFiles.action"),queryAffixnau("hr_nau/queryAffix.action")
	,queryAffix("hr/queryAffix.action"),removeFile("hr/deletePermissionImg.action")
	,removeFilenau("hr_nau/deletePermissionImg.action")
	,removeAllFile("hr/deletePermissionImgs.action")
	,removeAllFilenau("hr_nau/deletePermissionImgs.action")
	,imgUpload("au/personImgUpload.action")
	,uploadDatingMemberImgs("hr/uploadImgs.action")
	,queryDatingMemberImgs("hr/queryImgs.action")
	,deleteDatingMemberImgs("hr/deleteImg.action")
	,removeDatingAllFile("hr/deleteImgs.action")
	,uploadLogo("au_file/uploadFile.action"),removeLogo("au_file/removeFile.action"),uploadShopImgs("fjAffix/uploadImgs.action")
	,queryShopImgs("fjAffix/queryAffix.action"),removeShopImgs("fjAffix/deleteImg.action"),
	//招聘信息
	jobRecruit("pubnotice/html/jobRecruitment.html"),saveRecruitInfo("hr/job_saveRecruitInfo.action"),queryIsApply("hr/job_queryIsApply.action")
	,delJobExperienceInfo("hr/job_delJobExperienceInfo.action"),delSkillTrainingInfo("hr/job_delSkillTrainingInfo.action"),
	/**
	 * Page entries such as jobRecruit above and jobRecommend below are HTML files. The constructor
	 * joins them to every base exactly like service paths.
	 */
	delJobRecruit("hr/job_delJobRecruit.action"),queryMyRecruits("hr/job_queryMyRecruits.action"),
	//员工招聘
	jobRecommend("pubnotice/html/jobRecommend.html"),queryRecommendJobList("hr/job_queryRecommendJobList.action")
	,queryLastPersonalInfoApply("hr/degree_queryLastPersonalInfoApply.action"),queryVerifyStatusByEmpNo("hr/degree_queryVerifyStatusByEmpNo.action"),
	saveRecommendInfo("hr/job_saveRecommendInfo.action"),submitRecommendInfo("hr/job_submitRecommendInfo.action"),
	delJobRecommend("hr/job_delJobRecommend.action"),queryMyRecommends("hr/job_queryMyRecommends.action"),
	//人脸考勤
	faceMatch("au/common_faceMatch.action"),testArcFaceMatch("hr/empManualSign_testArcFaceMatch.action"),faceSign("hr/empManualSign_faceMatchSign.action")
	,faceManualSign("hr/empManualSign_faceManualSign.action") ,queryFaceArea("hr/empManualSign_queryFaceArea.action"),
	isRightQRCode("hr/empManualSign_isRightQRCode.action"),queryAtteemployment("hr/empManualSign_queryAtteemployment.action"),
	queryEmpManualSignAbn("hr/empManualSign_queryEmpManualSignAbn.action"),
	//用户地址信息
	queryDeliveryAddressInfoTree("grouponAu/userAddress_queryDeliveryAddressInfoTree.action"),
	queryAdminRegion("grouponAu/userAddress_queryAdminRegion.action"), 
	queryStreetWithCode("grouponAu/userAddress_queryStreetWithCode.action"), 
	queryAddressByUserNo("grouponAu/userAddress_queryByUserNo.action"),
	insertAddress("grouponAu/userAddress_saveAddress.action"), delAddress("grouponAu/userAddress_delAddress.action"),
	modifyDefaultAddress("grouponAu/userAddress_modifyToDefault.action"), queryDefaultAddress("grouponAu/userAddress_queryDefaultAddress.action"),
	
	//电商app的接口
	queryMainCategorys("grouponNau/waresCategory_queryMainCategorys.action"),
	queryHalls("grouponNau/hall_queryHalls.action"), queryRecommendShops("grouponNau/hall_queryRecommendShops.action"),
	
	//员工体检
	queryPhysListByEmpNo("hr/physApply_queryPhysListByEmpNo.action"),
	
	//工会个人账户密钥管理 接口
	queryFjzjUserHandSecret("au/queryFjzjUserHandSecret.action"), saveFjzjUserHandSecret("au/saveFjzjUserHandSecret.action"),
	
	//证照申领
	queryEmpAllCertsInfo("hr/empCertBankApply_queryEmpAllCertsInfo.action"),
	createNewAffixGroupNo("hr/empCertBankApply_createNewAffixGroupNo.action"),
	
	//欢迎页菜单
	queryAllWelcomeMenus("au/queryAllWelcomeMenus.action"), queryWelcomeUserMenus("au/queryWelcomeUserMenus.action"),
	
	//外来员工接口
	queryIsTemp("hr_nau/empTrend_queryIsTemp.action")
	;
	/**
	 * Initialised to "A" for every constant and never reassigned in this enum. The constructor
	 * therefore always takes its first branch, and getVersionFlag always returns "A".
	 */
	private String versionFlag = "A";

	/**
	 * Starts empty for each constant, because instance initialisers run afresh for every constant
	 * before the constructor body. The constructor then builds the update address on top of this
	 * empty string.
	 */
	private String updateDownloadUrl = "";
	/**
	 * Host name with no scheme and no slash. It is not passed through server(), so getHostValue
	 * returns it even when fjf.server redirects the other addresses. The fields below read it by
	 * simple name, and Java rejects such a forward reference, so it must stay declared above them.
	 */
	private String baseAddress = "www.portal.example";
	/**
	 * Has no trailing slash, so baseValue is this address joined straight to the path. Only a path
	 * written with a leading slash gets a separator between host and path.
	 */
	private final String baseFileUrl = server("https://" + baseAddress);
	/**
	 * baseSslUrl, baseUrl and baseTestUrl are built from the same string, so sslValue, value and
	 * testValue are equal for every constant. If fjf.server is set before loading, all three
	 * change together.
	 */
	private final String baseSslUrl = server("https://" + baseAddress + "/fjzj/");
	private final String baseUrl = server("https://" + baseAddress + "/fjzj/");
	private final String baseTestUrl = server("https://" + baseAddress + "/fjzj/");
	// share links carry no scheme
	private final String baseShareUrl = baseAddress + "/fjzj/";
	/**
	 * Not final: the initialiser gives each constant the plain test-download base, and the
	 * constructor then overwrites the field with that base plus the constant's path. Because the
	 * initialiser runs per constant, paths never pile up across constants.
	 */
	private String baseTestDownloadUrl = server("https://"+baseAddress+"/pub/resources/download/");
	/**
	 * Overwritten in the constructor the same way, so getBaseDownloadUrl returns the download base
	 * followed by this constant's path. For loadImage, that is the download base followed by
	 * resources/download/.
	 */
	private String baseDownloadUrl = server("https://"+baseAddress+"/fjzj/resources/download/");
	/**
	 * Never changed by the constructor, so it stays the bare app download base. Every constant's
	 * updateDownloadUrl built from it is therefore identical.
	 */
	private String baseAppDownloadUrl = server("https://"+baseAddress+"/fjzj/resources/download/");
	/**
	 * Same string as baseUrl. baseImageValue is this followed by the constant's path.
	 */
	private final String baseImageUrl = server("https://"+baseAddress+"/fjzj/");//图片
	private final String imageDishesUrl = server("http://10.65.3.40/fjzj/resources/download/");
	
	/**
	 * value, testValue, sslValue and baseValue are the path placed on the four request bases.
	 * realValue is the path alone, and baseImageValue and baseShareValue are further forms built
	 * from it. All are set once, in the constructor.
	 */
	private final String value;
	private final String testValue;
	private final String sslValue;
	private final String baseValue;
	/**
	 * Holds the trimmed path, or the empty string for a null argument. The later derived fields
	 * are built from it instead of repeating the null check.
	 */
	private final String realValue;
	private final String baseImageValue;
	private final String baseShareValue;

	/**
	 * Runs once per constant, in declaration order, while the enum class initialises, after the
	 * field initialisers above have run for that constant. Traced for login: realValue is
	 * login/doLogin.action, and value, testValue and sslValue are the shared base followed by it.
	 * baseValue is the host address followed by it, and baseShareValue is the share base followed
	 * by it.
	 */
	private Urls(String path) {
		// trim strips only leading and trailing whitespace. A null path is treated as empty, so
		// such a constant would get the bare bases, as base("") does.
		value = baseUrl.concat(path == null ? "" : path.trim());
		testValue = baseTestUrl.concat(path == null ? "" : path.trim());
		sslValue = baseSslUrl.concat(path == null ? "" : path.trim());
		baseValue = baseFileUrl.concat(path == null ? "" : path.trim());
		realValue = path == null ? "" : path.trim();
		// Uses realValue, already trimmed and null-checked, rather than path.
		baseImageValue = baseImageUrl.concat(realValue);
		// Reassigns the field from its own initialiser value. This works only because the field is
		// not final and its initialiser has already run for this constant.
		this.baseDownloadUrl = baseDownloadUrl.concat(realValue);
		this.baseTestDownloadUrl = baseTestDownloadUrl.concat(realValue);
		this.baseShareValue = baseShareUrl.concat(realValue);
		// The chain picks the update address by versionFlag, and a flag matching none of the
		// branches leaves it empty. Branch A uses baseAppDownloadUrl, which the constructor never
		// touches, so each constant gets the same result: the app download base followed by app/.
		if (versionFlag.equals("A")) {
			this.updateDownloadUrl = updateDownloadUrl.concat(
					baseAppDownloadUrl).concat("app/");
		} else if (versionFlag.equals("B")) {
			// Branches B, C and D read baseTestDownloadUrl after it was extended with this
			// constant's path a few statements earlier. Under those flags the update address would
			// include the path; for login it would be the test-download base, then
			// login/doLogin.action, then soft/.
			this.updateDownloadUrl = updateDownloadUrl.concat(
					baseTestDownloadUrl).concat("soft/");
		} else if (versionFlag.equals("C")) {
			this.updateDownloadUrl = updateDownloadUrl.concat(
					baseTestDownloadUrl).concat("soft/user/");
		} else if (versionFlag.equals("D")) {
			this.updateDownloadUrl = updateDownloadUrl.concat(
					baseTestDownloadUrl).concat("app/new/");
		}
	}

	/**
	 * Returns this constant's own string: the download base with the path appended by the
	 * constructor.
	 */
	public String getBaseDownloadUrl() {
		return baseDownloadUrl;
	}

	/**
	 * Returns the scheme-less share form, which fjf.server does not affect.
	 */
	public String getBaseShareValue() {
		return baseShareValue;
	}

	/**
	 * Returns the test-download base plus this constant's path, as extended in the constructor.
	 */
	public String getBaseTestDownloadUrl() {
		return baseTestDownloadUrl;
	}

	/**
	 * Returns the host address plus the path, with no separator added between them.
	 */
	public String getBaseValue() {
		return baseValue;
	}

	/**
	 * Returns the host field, which is identical for every constant and never rewritten by
	 * server().
	 */
	public String getHostValue() {
		return baseAddress;
	}

	/**
	 * Returns the same string as getValue for every constant, since baseImageUrl and baseUrl are
	 * built identically.
	 */
	public String getImageValue() {
		return baseImageValue;
	}

	/**
	 * Returns the trimmed path as declared, so for wwwbaseLoad, imagePath and qssImageBaseUrl it
	 * is a full address.
	 */
	public String getRealValue() {
		return realValue;
	}

	/**
	 * Returns the same string as getValue and getTestValue.
	 */
	public String getSslValue() {
		return sslValue;
	}

	public String getTestValue() {
		return testValue;
	}

	/**
	 * Returns a string that is identical for every constant while versionFlag stays "A".
	 */
	public String getUpdateDownloadUrl() {
		return updateDownloadUrl;
	}

	/**
	 * Returns the main request address: the shared base followed by the path.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Returns "A" for every constant, as nothing here changes the field.
	 */
	public String getVersionFlag() {
		return versionFlag;
	}

	/**
	 * Points the app at another server: with the system property fjf.server set (e.g.
	 * http://127.0.0.1:8089), the scheme and host of the given address are replaced by it.
	 * Unset, the address is returned unchanged.
	 */
	public static String server(String url) {
		// The property is read on each call, but the constants call this method only during class
		// initialisation. Their addresses therefore reflect the property as it was at that moment.
		String server = System.getProperty("fjf.server");
		// An unset or empty property, or a null url, returns url unchanged.
		if (server == null || server.isEmpty() || url == null) return url;
		return url.replaceFirst("^[A-Za-z]+://[^/]+", java.util.regex.Matcher.quoteReplacement(server.replaceAll("/+$", "")));
	}

	/**
	 * The MQTT broker for the given address: the system property fjf.mqtt, else the host of
	 * fjf.server on port 1888, else the address unchanged.
	 */
	public static String mqtt(String url) {
		// A non-empty fjf.mqtt wins and is returned verbatim, ignoring url.
		String mqtt = System.getProperty("fjf.mqtt");
		if (mqtt != null && !mqtt.isEmpty()) return mqtt;
		String server = System.getProperty("fjf.server");
		// With neither property set, the given address passes through unchanged.
		if (server == null || server.isEmpty()) return url;
		return "tcp://" + java.net.URI.create(server).getHost() + ":1888";
	}
	
}
