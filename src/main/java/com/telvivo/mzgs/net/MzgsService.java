/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Observable of AppEcho that
 * wraps the parsed payload. Every call except the two multipart uploads, updateAvatar and posting,
 * is a form-encoded POST that sends all its parameters in one string field named jsonObj. Fixed
 * paths are relative and resolve against the base URL of the Retrofit instance. The three toggle
 * calls instead take their path at call time through @Url. Calls that return no payload are typed
 * Void, so the caller reads only the status and the message.
 */
package com.telvivo.mzgs.net;

import com.telvivo.mzgs.data.model.About;
import com.telvivo.mzgs.data.model.Addr;
import com.telvivo.mzgs.data.model.Agreement;
import com.telvivo.mzgs.data.model.AppAliPay;
import com.telvivo.mzgs.data.model.ApplyWxPay;
import com.telvivo.mzgs.data.model.Avatar;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.data.model.Like;
import com.telvivo.mzgs.data.model.Login;
import com.telvivo.mzgs.data.model.Msg;
import com.telvivo.mzgs.data.model.MsgComment;
import com.telvivo.mzgs.data.model.MsgSys;
import com.telvivo.mzgs.data.model.MyOrder;
import com.telvivo.mzgs.data.model.MyStar;
import com.telvivo.mzgs.data.model.News;
import com.telvivo.mzgs.data.model.OrderDetail;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.data.model.Rank;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.data.model.Search;
import com.telvivo.mzgs.data.model.Share;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.data.model.Videos;
import com.telvivo.mzgs.data.model.VoteDetail;
import com.telvivo.mzgs.data.model.VoteItemDetail;
import com.telvivo.mzgs.data.model.Votes;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface MzgsService {

    /**
     * Returns the Login payload inside AppEcho; check isOk before using getData, since a failed
     * status may come without data.
     */
    @FormUrlEncoded
    @POST("comic/api/login")
    Observable<AppEcho<Login>> login(@Field("jsonObj") String jsonObj);

    /**
     * getSmscode, register and findpwd carry no payload, so success is judged from the status
     * alone.
     */
    @FormUrlEncoded
    @POST("comic/api/getSmscode")
    Observable<AppEcho<Void>> getSmscode(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/register")
    Observable<AppEcho<Void>> register(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/findpwd")
    Observable<AppEcho<Void>> findpwd(@Field("jsonObj") String jsonObj);

    /**
     * Every field of the returned UserInfo is a string except isNewMsg.
     */
    @FormUrlEncoded
    @POST("comic/api/userInfo")
    Observable<AppEcho<UserInfo>> userInfo(@Field("jsonObj") String jsonObj);

    /**
     * Multipart upload: the image goes as a ready MultipartBody.Part and the other form values go
     * as RequestBody parts keyed by name; the reply carries an Avatar.
     */
    @Multipart
    @POST("comic/api/updateUserHead")
    Observable<AppEcho<Avatar>> updateAvatar(@Part MultipartBody.Part avatar, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("comic/api/updateUserInfo")
    Observable<AppEcho<Void>> updateUserInfo(@Field("jsonObj") String jsonObj);

    /**
     * The payload is a bare list of banner items, with no wrapper object and no totalcount.
     */
    @FormUrlEncoded
    @POST("comic/api/advlist")
    Observable<AppEcho<List<Banner.Item>>> banner(@Field("jsonObj") String jsonObj);

    /**
     * Results arrive split by kind in the comicItems, newsItems and groupItems lists of Search,
     * not in its items list.
     */
    @FormUrlEncoded
    @POST("comic/homePage/searchInfoAllBytype")
    Observable<AppEcho<Search>> search(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/infolist")
    Observable<AppEcho<News>> news(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/queryAllShow")
    Observable<AppEcho<Comic>> comics(@Field("jsonObj") String jsonObj);

    /**
     * No fixed path: the caller passes the endpoint in url, so one method can reach different
     * paths that share this form body and the empty reply.
     */
    @FormUrlEncoded
    @POST
    Observable<AppEcho<Void>> toggleFollow(@Url String url, @Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/queryAllCircle")
    Observable<AppEcho<Group>> groups(@Field("jsonObj") String jsonObj);

    /**
     * Followed comics and followed groups reuse the Comic and Group page models of the public
     * listings.
     */
    @FormUrlEncoded
    @POST("comic/api/userFollowShowListPage")
    Observable<AppEcho<Comic>> myFollowedComics(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/userFollowCircleListPage")
    Observable<AppEcho<Group>> myFollowedGroups(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/queryUserCollectionListPage")
    Observable<AppEcho<MyStar>> myStar(@Field("jsonObj") String jsonObj);

    /**
     * deleteMsg, clearMsg and updateMsg report only a status.
     */
    @FormUrlEncoded
    @POST("comic/api/deleteSingleMessage")
    Observable<AppEcho<Void>> deleteMsg(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/deleteNewsBatch")
    Observable<AppEcho<Void>> clearMsg(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/updateMessageIsRead")
    Observable<AppEcho<Void>> updateMsg(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/userSysNewsListPage")
    Observable<AppEcho<MsgSys>> myMsgSys(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/userNewsMessagePage")
    Observable<AppEcho<MsgComment>> myMsgComment(@Field("jsonObj") String jsonObj);

    /**
     * Returns a Videos page whose counts are kept as strings.
     */
    @FormUrlEncoded
    @POST("comic/homePage/disByvedio")
    Observable<AppEcho<Videos>> videos(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/userNewsNotice")
    Observable<AppEcho<Msg>> myMsg(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<Void>> toggleStar(@Url String url, @Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<Void>> toggleLike(@Url String url, @Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/saveUserInfoReturn")
    Observable<AppEcho<Void>> advice(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/saveUserMessage")
    Observable<AppEcho<Void>> leaving(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/tcontact")
    Observable<AppEcho<About>> about(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/agreement")
    Observable<AppEcho<Agreement>> agreement(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/saveUserPushOn")
    Observable<AppEcho<Void>> togglePush(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/queryTextByType")
    Observable<AppEcho<Detail>> detail(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/queryTextDzByType")
    Observable<AppEcho<Like>> likes(@Field("jsonObj") String jsonObj);

    /**
     * comicPost, groupPost and myGroupPost all parse into Post, so posts from every source share
     * one model and its client-side fields.
     */
    @FormUrlEncoded
    @POST("comic/homePage/disByShow")
    Observable<AppEcho<Post>> comicPost(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/queryPlByType")
    Observable<AppEcho<Comment>> comments(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/queryAllPlhfByType")
    Observable<AppEcho<Reply>> replies(@Field("jsonObj") String jsonObj);

    /**
     * Returns the created comment inside a Comment.Result wrapper rather than a page.
     */
    @FormUrlEncoded
    @POST("comic/homePage/insertPl")
    Observable<AppEcho<Comment.Result>> comment(@Field("jsonObj") String jsonObj);

    /**
     * One endpoint serves deleting either a comment or a reply; which one to delete goes in
     * jsonObj.
     */
    @FormUrlEncoded
    @POST("comic/homePage/upddelAllPlhf")
    Observable<AppEcho<Void>> deleteCommentOrReply(@Field("jsonObj") String jsonObj);

    /**
     * The payload is Reply.Result, so the new reply is read from a data key nested inside the
     * echo's own payload.
     */
    @FormUrlEncoded
    @POST("comic/homePage/insertHf")
    Observable<AppEcho<Reply.Result>> reply(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/showDetail")
    Observable<AppEcho<ComicDetail>> comicDetail(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/myCircle")
    Observable<AppEcho<Group>> myGroups(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/dtByCircle")
    Observable<AppEcho<Post>> groupPost(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/qzdt")
    Observable<AppEcho<Post>> myGroupPost(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/zxpljb")
    Observable<AppEcho<Void>> report(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/homePage/delInfoCircle")
    Observable<AppEcho<Void>> deletePost(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/shareInfo")
    Observable<AppEcho<Share>> share(@Field("jsonObj") String jsonObj);

    /**
     * Creating a post is multipart: a list of image parts plus the text fields as a map of named
     * RequestBody parts.
     */
    @Multipart
    @POST("comic/homePage/insInfoCircle")
    Observable<AppEcho<Void>> posting(@Part List<MultipartBody.Part> imgs,
                                      @PartMap Map<String, RequestBody> params);

    /**
     * Vote calls: queryVoteListPage returns a page of votes, voteDetail returns one vote with its
     * options, voteItemDetail returns one option, vote returns only a status, and ranks returns a
     * list.
     */
    @FormUrlEncoded
    @POST("comic/api/queryVoteListPage")
    Observable<AppEcho<Votes>> queryVoteListPage(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/voteDetail")
    Observable<AppEcho<VoteDetail>> voteDetail(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/voteOptionDetail")
    Observable<AppEcho<VoteItemDetail>> voteItemDetail(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/saveUserVoteLog")
    Observable<AppEcho<Void>> vote(@Field("jsonObj") String jsonObj);

    /**
     * Ranks come back as a bare list, each entry with an int vote count, an int rank and a float
     * rate.
     */
    @FormUrlEncoded
    @POST("comic/api/voteSortNum")
    Observable<AppEcho<List<Rank>>> ranks(@Field("jsonObj") String jsonObj);

    /**
     * The returned OrderSubmitResult carries the order number, the price and the creation time.
     */
    @FormUrlEncoded
    @POST("comic/api/saveShowOrder")
    Observable<AppEcho<OrderSubmitResult>> submitOrder(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/myOrderListPage")
    Observable<AppEcho<MyOrder>> myOrders(@Field("jsonObj") String jsonObj);

    /**
     * appAliPay and applyWxPay return the AppAliPay and ApplyWxPay payloads for the two payment
     * services.
     */
    @FormUrlEncoded
    @POST("comic/api/appAliPay")
    Observable<AppEcho<AppAliPay>> appAliPay(@Field("jsonObj") String jsonObj);

    @FormUrlEncoded
    @POST("comic/api/applyWxPay")
    Observable<AppEcho<ApplyWxPay>> applyWxPay(@Field("jsonObj") String jsonObj);

    /**
     * Returns no payload, so only the status tells whether the call succeeded.
     */
    @FormUrlEncoded
    @POST("comic/api/calcleOrderById")
    Observable<AppEcho<Void>> calcleOrderById(@Field("jsonObj") String jsonObj);

    /**
     * Returns a bare list of Addr entries rather than a paged wrapper.
     */
    @FormUrlEncoded
    @POST("comic/api/queryAreaListByPcode")
    Observable<AppEcho<List<Addr>>> addrs(@Field("jsonObj") String jsonObj);

    /**
     * Returns an OrderDetail payload.
     */
    @FormUrlEncoded
    @POST("comic/api/queryOrderDetailById")
    Observable<AppEcho<OrderDetail>> orderDetail(@Field("jsonObj") String jsonObj);


}
